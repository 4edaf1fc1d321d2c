/*
 * Supplies the cells of a memory-match grid: getCount reports the length of the static images
 * array, and getView inflates each cell once, sizes it from MemoryMatchGameActivity.Height and the
 * row count, then fills it. Cells whose position is in ranList show a grey tile, flip to the other
 * face after 500 ms, flip back after a further images.length * 100 ms, and then set
 * MemoryMatchGameActivity.isReady. All other cells show a fixed background. Recycled views are
 * returned unchanged, so sizing and flipping happen only when a cell is first inflated.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import veldenia.bestbraingames.com.veldenia.util.FlipAnimation;

public class FlipFlopMemoryAdaptor extends BaseAdapter {
    Context mContext;
    /**
     * Holds the cell height most recently computed by getView, shared across all instances because
     * it is static.
     */
    static int gridItemHeight;
    /**
     * The cell count is this array's length, not rows, and each entry is also the Glide load model
     * for a revealed cell.
     */
    static Integer[] images = {
            0,  9
    };
    int rows;
    int i = 0;
    /**
     * Positions that get the grey tile and the timed flip, matched against the position with
     * contains.
     */
    ArrayList<Integer> ranList;
    public FlipFlopMemoryAdaptor(Context c, int rows, ArrayList<Integer> ranList) {
        mContext = c;
        this.rows = rows;
        this.ranList = ranList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        if (convertView == null) {

            gridView = inflater.inflate(R.layout.memory_grid_row, null);
            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;

            int finalHeight= MemoryMatchGameActivity.Height;

            // Every branch, default included, applies the same 85% reduction, so density does not
            // change the result here; e.g. Height 2000 becomes 1700.
            switch (densityDpi)
            {
                case DisplayMetrics.DENSITY_LOW:
                    finalHeight = getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    finalHeight = getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    finalHeight = getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    finalHeight = getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    finalHeight = getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    finalHeight = getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                default:
                    finalHeight = getActualHeight(MemoryMatchGameActivity.Height);
            }
            // Subtract 200dp and 2px per row, then split the rest among the rows
            float dip = 200;
            float factor = mContext.getResources().getDisplayMetrics().density;
            // Rounds dp to px, e.g. density 2.0 gives 400 px; with Height 2000, rows 4: 1700 -
            // 400 - 8 = 1292, /4 = 323 px per cell.
            float px = (int) (dip * factor + 0.5f);
            finalHeight = finalHeight -(int)px;
            finalHeight = finalHeight -(rows * 2);
            // Zero rows throws; a Height small enough makes the cell height negative.
            finalHeight = (finalHeight/rows);
            gridItemHeight = finalHeight;
            gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,finalHeight));



            // The int position is autoboxed for contains, so ranList entries are matched by value.
            if(ranList.contains(position)) {
                final LinearLayout lLayout = (LinearLayout)gridView.findViewById(R.id.lLayout);
                final ImageView cardFace = (ImageView) gridView
                        .findViewById(R.id.imageView);
                cardFace.setImageResource(R.drawable.tile_grey);

                 final ImageView cardBack = (ImageView) gridView.findViewById(R.id.imageView2);
                // The Handler binds to the looper of the thread calling getView, normally the UI
                // thread, so both runnables run there in order.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public synchronized void run() {
                        // The same FlipAnimation object is reused: reversed for the flip back
                        // instead of building a new one.
                        final FlipAnimation flipAnimation = new FlipAnimation(cardFace, cardBack);

                        lLayout.startAnimation(flipAnimation);
                        // Posted from inside the first runnable, so the flip back starts
                        // images.length * 100 ms after the first flip begins; e.g. 2 images give
                        // 200 ms, 700 ms after getView.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flipAnimation.reverse();
                                lLayout.startAnimation(flipAnimation);
                                // Every flipping cell sets this flag, so it becomes true as soon
                                // as the first of them flips back.
                                MemoryMatchGameActivity.isReady = true;

                            }

                        }, images.length * 100);
                    }
                }, 500);




                // The image load into cardFace starts immediately, while both flips still wait on
                // the handler.
                Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(cardFace);
            }
            else
            {
                ImageView cardFace = (ImageView) gridView
                        .findViewById(R.id.imageView);

                // Positions not in ranList get a fixed background drawable, scaled by Glide to 300
                // by 300.
                Glide.with(mContext).load(R.drawable.objectsanswerlayoutbg1).asBitmap().override(300,300).into(cardFace);
            }
        }   else {
            // A recycled view keeps its old height and image; nothing is updated for the new
            // position.
            gridView = convertView;
        }
        return gridView;
    }
    // Usable height is 85% of the given height
    private int getActualHeight(int finalHeight)
    {
        // Multiplying before dividing in int truncates the cut; e.g. 999 gives 999 - 149 = 850.
        return finalHeight - ((finalHeight * 15)/100);
    }
}
