/*
 * Adapter that turns a list of integers into cells for the ascending-number grid. A positive value
 * shows as that number and carries the same string as its tag, and zero gives a blank cell whose
 * text view is hidden. Cell height comes from the activity's static screen height. One background
 * drawable, picked at random when the adapter is built, is used for every numbered cell. The
 * activity reads the tag on tap to tell what was touched.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class GoAscendingAdaptor extends BaseAdapter {

    Context mContext;
    /**
     * Backing values, one per cell, held by reference: the activity writes 0 into this same list
     * for tapped cells, so views rebuilt from it show those cells blank.
     */
    ArrayList<Integer> numbers;
    boolean show;
    static  int gridItemHeight;
    /**
     * bg is the drawable resource id chosen in the constructor and applied to every newly inflated
     * cell.
     */
    int bg,gridSize;

    public GoAscendingAdaptor(Context c, ArrayList<Integer> numbers, boolean show) {
        mContext = c;
        this.numbers = numbers;
        this.show = show;
        Random rand = new Random();
        // nextInt(4) gives 0 to 3, so exactly one of the four branches sets bg; since the activity
        // builds a new adapter per round, the look can change between rounds.
        int r=rand.nextInt(4);
        if(r==0){
            bg = R.drawable.ellipse1;
        }else if(r==1){
            bg = R.drawable.ellipse2;
        }else if(r==2){
            bg = R.drawable.ellipse3;
        }else if(r==3){
            bg = R.drawable.ellipse4;
        }

    }

    @Override
    public int getCount() {
        // One cell per list entry, blank zeros included.
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        // Taps are handled through the view's tag and position, not through items or ids.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled view keeps its size and background (the same for every cell of this adapter)
        // and gets this position's number, tag and visibility below.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.go_asc_grid_row, null);
            TextView textView = (TextView) grid
                    .findViewById(R.id.textView);
            int height = -1;


            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            // Every density case takes the same 75% of the screen height, so the result does not
            // depend on density.
            switch(metrics.densityDpi){
                case DisplayMetrics.DENSITY_LOW:
                    height = getActualHeight(GoAscendingGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    height = getActualHeight(GoAscendingGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    height = getActualHeight(GoAscendingGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    height = getActualHeight(GoAscendingGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    height = getActualHeight(GoAscendingGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    height = getActualHeight(GoAscendingGameActivity.Height);
                    break;
                default:
                    height = getActualHeight(GoAscendingGameActivity.Height);
                    break;
            }
            // Zero means blank: no text, no tag and a GONE text view, which lets the click
            // listener ignore it by the null tag.
            if (numbers.get(position)>0) {

                textView.setText(String.valueOf(numbers.get(position)));
                textView.setTag(String.valueOf(numbers.get(position)));
            } else {
                textView.setVisibility(View.GONE);
            }

            textView.setTextSize(35);

            textView.setBackgroundResource(bg);
            // Each cell is a sixth of the usable height, e.g. 1440 / 6 = 240 px.
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height / 6));
        } else {
            grid = convertView;
            TextView textView = (TextView) grid.findViewById(R.id.textView);
            // All three are reset each time because the recycled view may have shown a number or a
            // blank before.
            textView.setText(numbers.get(position) > 0 ? String.valueOf(numbers.get(position)) : null);
            textView.setTag(numbers.get(position) > 0 ? String.valueOf(numbers.get(position)) : null);
            textView.setVisibility(numbers.get(position) > 0 ? View.VISIBLE : View.GONE);
        }

        return grid;
    }

    // The grid uses 75% of the screen height
    private int getActualHeight(int height){
        // Multiplying before dividing keeps integer precision: a height of 1920 gives 1920 -
        // 48000/100 = 1920 - 480 = 1440.
        return (height - (height * 25/100));
    }

}
