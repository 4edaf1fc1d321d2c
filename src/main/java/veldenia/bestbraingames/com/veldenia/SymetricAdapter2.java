/*
 * Supplies the cells of the lower, tappable grid in SymetricGameActivity, sized the same way as
 * SymetricAdapter: screen height less 15%, divided by the row count and halved. Its own static
 * images array lets this grid show different drawables from the upper one. The activity first
 * fills that array with greydot_square ids and, after a wrong tap, with the solution before
 * setting this adapter again.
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

public class SymetricAdapter2 extends BaseAdapter{

    Context mContext;

    /**
     * Kept separate from SymetricAdapter.images; getCount follows its length, so it needs one id
     * per cell.
     */
    static Integer[] images={0,9};
    int gridSize;

    public SymetricAdapter2(Context mContext, int size){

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
            // No parent is passed, so the row's XML layout params are lost and replaced below.
            grid=inflater.inflate(R.layout.grid_row_sym, null);
            ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int iPixels = metrics.densityDpi;
            int h;

            h = SymetricGameActivity.Height;

            // There is no 120 dpi case, but the default branch computes the same value, as do all
            // the others.
            switch (iPixels) {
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
            // Integer division: a Height of 1280 becomes 1088 after the cut, 544 with 2 rows, so
            // each cell is 272 px tall.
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
