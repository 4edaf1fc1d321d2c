/*
 * Feeds a grid one tile for each entry of the static images array. getView inflates grid_row and
 * sets the tile height from QuickCompareActivity.Height, reduced by getActualHeight and split by
 * gridSize. Glide then loads the position's entry into the tile's image. The position stored as
 * the view tag decides whether a recycled view can be handed back unchanged.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import veldenia.bestbraingames.com.veldenia.R;

public class CompareSkillAdapter2 extends BaseAdapter {
    Context mContext;
    int gridSize;

    /**
     * Static and shared by all instances; its length is the item count, and each position indexes
     * it when the picture is loaded.
     */
    static Integer[] images = {0, 9};

    public CompareSkillAdapter2(Context c, int gridSize) {
        mContext = c;
        this.gridSize = gridSize;
    }

    @Override
    public int getCount() {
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

    // inflate a grid row for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Layout and image load happen unless the recycled view passed in shows this position;
        // such a view comes back unchanged.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        View grid;
        // if it's not recycled from this position, initialize some attributes
        if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
            // With a null parent the inflated root keeps no layout params from XML; the
            // AbsListView.LayoutParams set below supply the width and height.
            grid = inflater.inflate(R.layout.grid_row, null);
            grid.setTag(position);
            ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);
            int h;
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int density = dm.densityDpi;

            // All cases compute h identically, so density plays no part in the tile size.
            switch (density) {
                case (DisplayMetrics.DENSITY_LOW):
                    h = getActualHeight(QuickCompareActivity.Height, 10);
                    break;
                case (DisplayMetrics.DENSITY_MEDIUM):
                    h = getActualHeight(QuickCompareActivity.Height, 10);
                    break;
                case (DisplayMetrics.DENSITY_HIGH):
                    h = getActualHeight(QuickCompareActivity.Height, 10);
                    break;
                case (DisplayMetrics.DENSITY_XHIGH):
                    h = getActualHeight(QuickCompareActivity.Height, 10);
                    break;
                case (DisplayMetrics.DENSITY_XXHIGH):
                    h = getActualHeight(QuickCompareActivity.Height, 10);
                    break;
                case (DisplayMetrics.DENSITY_XXXHIGH):
                    h = getActualHeight(QuickCompareActivity.Height, 10);
                    break;
                default:
                    h = getActualHeight(QuickCompareActivity.Height, 10);
                    break;
            }
            // Worked example: Height 800 becomes 560 after trimming, gridSize 4 gives 140, and the
            // tile is 70 pixels high. A gridSize of 0 throws ArithmeticException here.
            h = h / gridSize;
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h / 2));
            // Glide decodes the entry as a 300 by 300 bitmap, independent of the tile's own size.
            Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(imageView);

        } else {
            grid = convertView;
        }

        return grid;
    }

    /**
     * Returns height less 30 percent with integer division, e.g. 800 - 240 = 560; only height
     * affects the result.
     */
    private int getActualHeight(int height, int percent) {
        int percentVal = height * 30 / 100;
        return height - percentVal;
    }
}
