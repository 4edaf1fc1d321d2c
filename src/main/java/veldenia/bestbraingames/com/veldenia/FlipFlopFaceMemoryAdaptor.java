package veldenia.bestbraingames.com.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Grid adapter for the face memory board; each cell's height comes from the activity's static
 * Height split evenly across its rows.
 */
public class FlipFlopFaceMemoryAdaptor extends BaseAdapter {
    Context mContext;
    static int gridItemHeight;
    static Integer[] images = {
            0,  9
    };
    int rows;

    public FlipFlopFaceMemoryAdaptor(Context c, int rows) {
        mContext = c;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        // The cell count is the length of the static images array, not rows, so rows only
        // affects cell height.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only recycled cells skip inflation, so sizing and image loading happen once per new view
        // and a reused view keeps its old image.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        if (convertView == null) {

            gridView = inflater.inflate(R.layout.memory_face_grid_row, null);

            ImageView imageView = (ImageView) gridView
                    .findViewById(R.id.imageView);
            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;

            int finalHeight= MemoryFaceMatchGameActivity.Height;

            // Every branch, default included, calls getActualHeight on the same value, so the
            // result does not depend on screen density.
            switch (densityDpi)
            {
                case DisplayMetrics.DENSITY_LOW:
                    finalHeight = getActualHeight(MemoryFaceMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    finalHeight = getActualHeight(MemoryFaceMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    finalHeight = getActualHeight(MemoryFaceMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    finalHeight = getActualHeight(MemoryFaceMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    finalHeight = getActualHeight(MemoryFaceMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    finalHeight = getActualHeight(MemoryFaceMatchGameActivity.Height);
                    break;
                default:
                    finalHeight = getActualHeight(MemoryFaceMatchGameActivity.Height);
            }

            // Integer division drops the remainder, e.g. Height 1000 gives 850, and with rows
            // 4 each cell is 212 px. Zero rows throw ArithmeticException.
            finalHeight = (finalHeight/rows);
            // Static, so the last computed height is shared by all instances of this adapter.
            gridItemHeight = finalHeight;
            gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,finalHeight));

            // Decoded to a 300x300 bitmap whatever the cell size; Glide scales it into the
            // ImageView.
            Glide.with(mContext).load(images[position]).asBitmap().override(300,300).into(imageView);
        }   else {
            gridView = convertView;
        }
        return gridView;
    }

    // Usable height is 85% of the given height
    private int getActualHeight(int finalHeight)
    {
        // Integer math, e.g. 1000 - 150 = 850; 7 gives 7 - 1 = 6.
        return finalHeight - ((finalHeight * 15)/100);
    }
}
