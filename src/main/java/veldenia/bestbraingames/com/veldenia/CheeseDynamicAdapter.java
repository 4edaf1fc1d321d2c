/*
 * Grid adapter for the dynamic grid library that inflates each cell, sizes new cells from a screen
 * height stored statically on one of two activities, and loads each cell's image with Glide. The
 * static fields are shared by every instance and are read inside getView, so callers must set obj,
 * isQuestion, question and rows before the grid renders. When isQuestion is true, the cell at
 * index question shows a question mark and every other cell shows a placeholder picked by obj.
 * Otherwise each cell shows the drawable whose resource id is its item.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class CheeseDynamicAdapter extends BaseDynamicGridAdapter {
    /**
     * question is the grid position that gets the question mark, and rows divides the computed
     * height into per-row cell height; both are static and shared by all adapters.
     */
    static int question,questionImg,rows;
    /**
     * obj chooses which activity's Height feeds the sizing and which placeholder is drawn;
     * isQuestion switches between question mode and showing the real item images.
     */
    static boolean obj=false,isQuestion =true;
    public CheeseDynamicAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CheeseViewHolder holder;

        // width only feeds the question-mode height reduction; the cell width itself is
        // MATCH_PARENT.
        int width, height;
        // Sizing happens only when a view is first inflated, so recycled views keep their original
        // height even if the statics change later.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid, null);
            int density = getContext().getResources().getDisplayMetrics().densityDpi;
            // Every density branch runs the same code, so the result does not depend on density;
            // for example, Height 1000 gives 900, then 495 in question mode, then 165 with rows 3.
            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                    if (obj) {
                        width = height = getActualHeight(ObjectGridMemoryActivity.Height);
                    } else {
                        width = height = getActualHeight(GridActivity.Height);
                    }
                    if (isQuestion)
                        height = getActualHeight2(width);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    if (obj) {
                        width = height = getActualHeight(ObjectGridMemoryActivity.Height);
                    } else {
                        width = height = getActualHeight(GridActivity.Height);
                    }
                    if (isQuestion)
                        height = getActualHeight2(width);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    if (obj) {
                        width = height = getActualHeight(ObjectGridMemoryActivity.Height);
                    } else {
                        width = height = getActualHeight(GridActivity.Height);
                    }
                    if (isQuestion)
                        height = getActualHeight2(width);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    if (obj) {
                        width = height = getActualHeight(ObjectGridMemoryActivity.Height);
                    } else {
                        width = height = getActualHeight(GridActivity.Height);
                    }
                    if (isQuestion)
                        height = getActualHeight2(width);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    if (obj) {
                        width = height = getActualHeight(ObjectGridMemoryActivity.Height);
                    } else {
                        width = height = getActualHeight(GridActivity.Height);
                    }
                    if (isQuestion)
                        height = getActualHeight2(width);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    if (obj) {
                        width = height = getActualHeight(ObjectGridMemoryActivity.Height);
                    } else {
                        width = height = getActualHeight(GridActivity.Height);
                    }
                    if (isQuestion)
                        height = getActualHeight2(width);
                    break;
                default:
                    if (obj) {
                        width = height = getActualHeight(ObjectGridMemoryActivity.Height);
                    } else {
                        width = height = getActualHeight(GridActivity.Height);
                    }
                    if (isQuestion)
                        height = getActualHeight2(width);
                    break;
            }

            // Integer division by rows, so rows must be nonzero before any cell is created.
            height = height / rows;

            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));




            // The holder is stored in the tag so that recycled views skip findViewById and sizing.
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }

        // Items are cast to Integer, so the list must hold drawable resource ids.
        if (position==question && isQuestion)
            holder.build((Integer) getItem(position),true);
        else
        holder.build((Integer) getItem(position),false);

        return convertView;
    }

    /**
     * Removes 10% using integer math, for example 1000 - 1000*10/100 = 900.
     */
    private int getActualHeight(int height) {
        return (height-height*10/100);
    }
    /**
     * Removes 45% using integer math, for example 900 - 900*45/100 = 900 - 405 = 495.
     */
    private int getActualHeight2(int height) {
        return (height-height*45/100);
    }

    private class CheeseViewHolder {

        private ImageView image;
        private TextView titleText;

        private CheeseViewHolder(View view) {
            // Only the image view is looked up, and build writes only to it.
            image= (ImageView) view.findViewById(R.id.item_img);
        }

        /**
         * title is a drawable resource id and is used only when isQuestion is false; every image
         * is decoded at 300x300 to bound memory.
         */
        void build(Integer title,boolean showQuestionMark) {
            if(isQuestion&&showQuestionMark)
                Glide.with(getContext()).load(R.drawable.questionmark).asBitmap()
                        .override(300,300).into(image);
            else
                if(isQuestion)
                {
                    // In question mode, non-question cells hide the real item behind a placeholder
                    // chosen by obj.
                    if(obj)
                        Glide.with(getContext()).load(R.drawable.obj_black).asBitmap()
                                .override(300,300).into(image);
                    else
                        Glide.with(getContext()).load(R.drawable.face).asBitmap()
                                .override(300,300).into(image);
                }
                else
                    Glide.with(getContext()).load(title).asBitmap().override(300,300).into(image);
        }
    }
}
