/*
 * Turns a list of integers into grid cells. Each positive value is drawn as text on a shared
 * background and tagged with its decimal string, while zero entries are hidden and left untagged.
 * Cell height comes from the static screen height stored by SecondLargeGameActivity, so that
 * activity must set it before the grid inflates any cell.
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

public class SecondLargeAdaptor extends BaseAdapter {
    Context mContext;
    int gridSize;
    static int gridItemHeight;

    ArrayList<Integer> numbers;

    boolean show = false;
    /**
     * Background drawable applied to the text view of every newly inflated cell.
     */
    int bg;

    public SecondLargeAdaptor(Context c, ArrayList<Integer> numbers, boolean show) {
        mContext = c;

        // The field refers to the caller's list, one cell per entry including zero padding, so the
        // list order is the on-screen order.
        this.numbers = numbers;
        this.show = show;


        Random generator = new Random();
        int rand1 = generator.nextInt(4);
        if (rand1 == 0) {
            bg = R.drawable.ellipse1;
        } else if (rand1 == 1) {
            bg = R.drawable.ellipse2;
        } else if (rand1 == 2) {
            bg = R.drawable.ellipse3;
        } else if (rand1 == 3) {
            bg = R.drawable.ellipse4;
        }

        bg=R.drawable.bubble2;

    }

    public int getCount() {
        return numbers.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Size and background are set when a cell is inflated (the same for every cell of this
        // adapter); a recycled convertView gets this position's text, tag and visibility below.
        if (convertView == null) {

            grid = inflater.inflate(R.layout.go_asc_grid_row, null);

            TextView textView = (TextView) grid.findViewById(R.id.textView);


            int height = 0;

            // Every density branch computes the same value, three quarters of the screen height in
            // pixels; for a 1920-pixel screen that is 1440.
            int density = mContext.getResources().getDisplayMetrics().densityDpi;
            switch(density) {
                case DisplayMetrics.DENSITY_LOW:
                    height= (getActualHeight(SecondLargeGameActivity.Height));
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    height=(getActualHeight(SecondLargeGameActivity.Height));
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    height=(getActualHeight(SecondLargeGameActivity.Height));
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    height=(getActualHeight(SecondLargeGameActivity.Height));
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    height=(getActualHeight(SecondLargeGameActivity.Height));
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    height=(getActualHeight(SecondLargeGameActivity.Height));
                    break;
                default:
                    height=(getActualHeight(SecondLargeGameActivity.Height));
            }

            // The tag is what the activity's click handler reads to know which number was touched;
            // an untagged cell counts as empty.
            if (numbers.get(position)>0){
                textView.setText(String.valueOf(numbers.get(position)));
                textView.setTag(String.valueOf(numbers.get(position)));
            }else{
                textView.setVisibility(View.GONE);
            }
            textView.setTextSize(35);
            textView.setBackgroundResource(bg);
            // Each row is a sixth of that height: 1440 / 6 gives 240-pixel cells.
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height / 6));
        } else {
            grid = convertView;
            TextView textView = (TextView) grid.findViewById(R.id.textView);
            // A reused view may still hold another position's number or be hidden, so all three
            // are reset; a zero clears text and tag to null and hides the view.
            textView.setText(numbers.get(position) > 0 ? String.valueOf(numbers.get(position)) : null);
            textView.setTag(numbers.get(position) > 0 ? String.valueOf(numbers.get(position)) : null);
            textView.setVisibility(numbers.get(position) > 0 ? View.VISIBLE : View.GONE);
        }

        return grid;

    }

    // 75% of the given height
    private int getActualHeight(int height) {
        // Integer division rounds the removed quarter down: 1921 gives 1921 - 480 = 1441.
        return height - (height * 25 / 100);
    }

}
