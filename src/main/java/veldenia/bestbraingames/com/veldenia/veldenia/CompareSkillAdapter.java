/*
 * Supplies one tile per entry of the static images array for a grid. Each tile is a grid_row
 * layout whose height comes from QuickCompareActivity.Height and gridSize, and Glide loads the
 * tile's entry into it. getView builds the tiles, with getActualHeight trimming the height first.
 * Each tile is tagged with its position, so a recycled view is kept only for the position it was
 * built for.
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

public class CompareSkillAdapter extends BaseAdapter {
    Context mContext;
    int gridSize;
    /**
     * Static, so every instance shares it; getCount reports its length and getView loads the entry
     * at the given position, so positions stay below that length.
     */
    static Integer[] images = {0, 9};

    public CompareSkillAdapter(Context c, int gridSize) {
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
        // A recycled convertView is returned as is only for its own position; for another one a
        // fresh tile is built, sized and loaded.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        View grid;
        // if it's not recycled from this position, initialize some attributes
        if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
            // Inflated without a parent, so the root's XML layout params are not applied;
            // setLayoutParams below gives the tile its size instead.
            grid = inflater.inflate(R.layout.grid_row, null);
            grid.setTag(position);
            ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);
            int h;
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int density = dm.densityDpi;

            // Every branch makes the same getActualHeight call, so the screen density does not
            // change h.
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
            // Example: QuickCompareActivity.Height 1000 trims to 700; gridSize 2 makes h 350, so
            // the tile is 175 pixels high at full width. gridSize 0 makes this division throw
            // ArithmeticException.
            h = h / gridSize;
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h / 2));
            // override(300, 300) has Glide decode the bitmap at that fixed size, whatever size the
            // tile is measured at.
            Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(imageView);

        } else {
            grid = convertView;
        }

        return grid;
    }

    /**
     * Subtracts 30 percent of height using integer arithmetic, e.g. 1000 - 300 = 700. The result
     * depends on height alone.
     */
    private int getActualHeight(int height, int percent) {
        int percentVal = height * 30 / 100;
        return height - percentVal;
    }
}
