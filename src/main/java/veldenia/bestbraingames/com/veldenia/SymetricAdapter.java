/*
 * Supplies the cells of the upper pattern grid in SymetricGameActivity. getCount and getView read
 * the static images array, which the activity fills with drawable ids before attaching this
 * adapter. A newly inflated cell is sized from the static SymetricGameActivity.Height: 15% is
 * removed, and the rest is divided by the row count given to the constructor and then halved. A
 * recycled cell is returned unchanged, keeping the image and height it got when first inflated.
 */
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

import java.util.ArrayList;

public class SymetricAdapter extends BaseAdapter{

    Context mContext;

    /**
     * Shared by every instance; the activity assigns the row-major pattern here before calling
     * setAdapter.
     */
    static Integer[] images={0,9};
    static ArrayList<Integer> rand;
    /**
     * This is a row count, not a cell count: the activity passes gridSize / noOfColumns.
     */
    int gridSize;

    public SymetricAdapter(Context mContext, int size){

        this.mContext = mContext;
        this.gridSize=size;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(convertView==null){
                // The cell is inflated without a parent, so the root's XML layout params are
                // dropped; the height is set explicitly below.
                grid=inflater.inflate(R.layout.grid_row_sym, null);
                ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                int iPixels = metrics.densityDpi;
                int h;

                h = SymetricGameActivity.Height;

                // Every branch, default included, applies getActualHeight, so screen density does
                // not change the result.
                switch (iPixels) {
                    case 120: {
                        h = getActualHeight(SymetricGameActivity.Height);
                    }
                    break;
                    case 160: {
                        h = getActualHeight(SymetricGameActivity.Height);
                    }
                    break;
                    case 240: {
                        h = getActualHeight(SymetricGameActivity.Height);
                    }
                    break;
                    case 320: {
                        h = getActualHeight(SymetricGameActivity.Height);
                    }
                    break;
                    case 480: {
                        h = getActualHeight(SymetricGameActivity.Height);
                    }
                    break;
                    case 640: {
                        h = getActualHeight(SymetricGameActivity.Height);
                    }
                    break;
                    default: {
                        h = getActualHeight(SymetricGameActivity.Height);
                    }
                }
                // Example: a Height of 1920 becomes 1632 after the cut, 408 with 4 rows, and the
                // cell ends up 204 px high.
                h = h / gridSize;
                grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h/2));
                Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(imageView);

            }
            else{
                grid=convertView;
            }

        return grid;
    }
    private int getActualHeight(int h) {
        return h-(h*15/100);
    }
}
