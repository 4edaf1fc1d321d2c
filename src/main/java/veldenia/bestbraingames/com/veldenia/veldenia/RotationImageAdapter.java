/*
 * Supplies the views for the rotation grid, with one cell per entry in the static images array,
 * which the activity fills before it creates each adapter. Each newly inflated cell gets an
 * endless one-second linear spin about its centre: the cell at index turns the opposite way to all
 * the others. A cell's height is 90 percent of RotationActivity.Height, divided by the row count
 * passed in as gridSize. getItem and getItemId return fixed values, so click handling relies only
 * on the position.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import veldenia.bestbraingames.com.veldenia.R;

public class RotationImageAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Shared by every adapter instance; getCount returns its length, so the activity must assign
     * it before calling setAdapter.
     */
    static Integer[] images = {0, 9};
    int gridSize;
    int index;
    boolean rotation = false;

    /**
     * With this constructor index stays 0, so cell 0 gets the reverse spin.
     */
    public RotationImageAdapter(Context mContext, int gridSize) {
        this.mContext = mContext;
        this.gridSize = gridSize;
    }

    public RotationImageAdapter(Context mContext, int gridSize, int index) {
        this.mContext = mContext;
        this.gridSize = gridSize;
        this.index = index;
        rotation = true;

    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Animation, size and image are set when a new view is inflated. A recycled convertView
        // is kept only for its own position, so it keeps the right spin direction.
        if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {

            grid = inflater.inflate(R.layout.rotation_grid_row, null);
            grid.setTag(position);


            ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);
            rotation = true;
            // Pivots at half the view's width and height, so the tile turns about its centre.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatMode(Animation.RESTART);
            rotate.setRepeatCount(RotateAnimation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());

            // the target cell spins the opposite way
            RotateAnimation rotate1 = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate1.setRepeatMode(Animation.RESTART);
            rotate1.setRepeatCount(RotateAnimation.INFINITE);
            rotate1.setInterpolator(new LinearInterpolator());
            rotate1.setDuration(1000);

            if (position == index) {
                imageView.setAnimation(rotate1);
            } else {
                imageView.setAnimation(rotate);
            }


            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
            int screenHeight = 0;

            // Every case, including the default, calls getActualHeight on the same screen height,
            // so the result does not depend on density.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    screenHeight = getActualHeight(RotationActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    screenHeight = getActualHeight(RotationActivity.Height);

                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    screenHeight = getActualHeight(RotationActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    screenHeight = getActualHeight(RotationActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    screenHeight = getActualHeight(RotationActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    screenHeight = getActualHeight(RotationActivity.Height);
                    break;
                default: {
                    screenHeight = getActualHeight(RotationActivity.Height);

                }
            }

            // Integer division. For example, a height of 1920 gives 1728, and with 3 rows each row
            // is 576 px high. A gridSize of 0 would throw.
            int imageSize = screenHeight / gridSize;

            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageSize));

            // Each cell loads the drawable ID at its position from the shared array.
            Glide.with(mContext)
                    .load(images[position])
                    .asBitmap()
                    .override(600, 300)
                    .into(imageView);

        } else {
            grid = convertView;
        }
        return grid;
    }

    // screen height minus 10 percent
    private int getActualHeight(int screenHeight) {
        // Integer arithmetic truncates the 10 percent. For example, 1925 gives 1925 × 10 / 100 =
        // 192, leaving 1733.
        return screenHeight - ((screenHeight * 10) / 100);

    }
}
