/*
 * Supplies spinning wheel cells for the grid in WheelSpeedGameActivity. Each newly inflated cell
 * gets an endless linear 360° rotation about its centre; the cell at index turns faster than the
 * rest, with both speeds taken from the activity's static level. Cell height is the activity's
 * static Height less 15%, divided by the row count. Cell count and drawables come from the shared
 * static images array, and recycled cells keep the animation and size set when they were first
 * inflated.
 */
package veldenia.bestbraingames.com.veldenia;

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

public class WheelSpeedAdapter extends BaseAdapter {
    Context mContext;


    static Integer[] images={0,9};
    int gridSize;
    boolean rotation=false;
    /**
     * Stays 0 with the two-argument constructor, so the wheel at position 0 is the fast one.
     */
    int index;

    public WheelSpeedAdapter(Context mContext, int size){
        this.mContext = mContext;
        this.gridSize=size;
    }

    public WheelSpeedAdapter(Context mContext, int size, int index){
        this.mContext = mContext;
        this.gridSize=size;
        this.index = index;
        rotation=true;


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
            grid=inflater.inflate(R.layout.rotation_grid_row, null);
            ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);

            rotation=true;




            // A pivot of 0.5 relative to self turns the wheel about its own centre.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setRepeatMode(Animation.RESTART);
            rotate.setRepeatCount(RotateAnimation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());

            // The wheel at index spins faster than the others
            if(position==index){

                // With no start time set, the rotation begins when the cell is first drawn, so a
                // duration set just after this call still applies.
                imageView.setAnimation(rotate);
                // One turn takes 3000 - 100*level ms, and 600 ms less for the fast wheel: level 5
                // gives 2500 and 1900 ms. The fast wheel's duration stays positive only below
                // level 24.
                rotate.setDuration(3000-WheelSpeedGameActivity.level*100-600);
            } else {
                rotate.setDuration(3000-WheelSpeedGameActivity.level*100);
                imageView.setAnimation(rotate);
            }



            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int iPixels = metrics.densityDpi;
            int h;
            h = WheelSpeedGameActivity.Height;

            // All branches apply the same 15% cut, whatever the density.
            switch (iPixels) {
                case 120: {
                    h = getActualHeight(WheelSpeedGameActivity.Height);
                }
                break;
                case 160: {
                    h = getActualHeight(WheelSpeedGameActivity.Height);
                }
                break;
                case 240: {
                    h = getActualHeight(WheelSpeedGameActivity.Height);
                }
                break;
                case 320: {
                    h = getActualHeight(WheelSpeedGameActivity.Height);
                }
                break;
                case 480: {
                    h = getActualHeight(WheelSpeedGameActivity.Height);
                }
                break;
                case 640: {
                    h = getActualHeight(WheelSpeedGameActivity.Height);
                }
                break;
                default: {
                    h = getActualHeight(WheelSpeedGameActivity.Height);
                }
            }
            // Unlike the symmetry adapters, the height is not halved: a Height of 1920 becomes
            // 1632, and 3 rows make each cell 544 px.
            h = h / gridSize;
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
            Glide.with(mContext).load(images[position]).asBitmap().override(600, 300).into(imageView);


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
