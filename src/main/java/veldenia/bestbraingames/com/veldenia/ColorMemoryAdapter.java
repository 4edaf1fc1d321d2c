/*
 * Grid adapter for the memory screens: it inflates one cell layout per item, sizes each new cell
 * from a static screen height and row count, and draws either the item's colour or a covering
 * image. Its behaviour comes from static fields that the activities set: obj picks whose Height to
 * read and which cover image to use, isQuestion switches between showing colours and covering
 * cells, and question is the one position that shows a question mark. Cell height is worked out
 * only when a view is inflated, so a recycled view keeps the height it was created with.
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

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class ColorMemoryAdapter extends BaseDynamicGridAdapter {

    /**
     * When true, heights come from ColorGridMemoryActivity.Height and covered cells use obj_black;
     * when false, GridActivity.Height and the face image are used.
     */
    static boolean obj = false;
    /**
     * When true, cells shrink by a further 45% and hide their colours.
     */
    static boolean isQuestion = true;
    /**
     * question is the position that gets the question mark; rows divides the available height
     * between the rows and must be nonzero before getView runs.
     */
    static int questionImg, question, rows;

    public ColorMemoryAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheeseViewHolder holder;
        int height;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid, null);

            // Every density case below computes the height in the same way.
            int density = getContext().getResources().getDisplayMetrics().densityDpi;

            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                    if (obj)
                        height = getActualHeight(ColorGridMemoryActivity.Height);
                    else
                        height = getActualHeight(GridActivity.Height);

                    if (isQuestion)
                    height = getActualHeight2(height);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    if (obj)
                        height = getActualHeight(ColorGridMemoryActivity.Height);
                    else
                        height = getActualHeight(GridActivity.Height);
                    if (isQuestion)
                        height = getActualHeight2(height);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    if (obj)
                        height = getActualHeight(ColorGridMemoryActivity.Height);
                    else
                        height = getActualHeight(GridActivity.Height);
                    if (isQuestion)
                        height = getActualHeight2(height);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    if (obj)
                        height = getActualHeight(ColorGridMemoryActivity.Height);
                    else
                        height = getActualHeight(GridActivity.Height);
                    if (isQuestion)
                        height = getActualHeight2(height);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    if (obj)
                        height = getActualHeight(ColorGridMemoryActivity.Height);
                    else
                        height = getActualHeight(GridActivity.Height);
                    if (isQuestion)
                        height = getActualHeight2(height);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    if (obj)
                        height = getActualHeight(ColorGridMemoryActivity.Height);
                    else
                        height = getActualHeight(GridActivity.Height);
                    if (isQuestion)
                        height = getActualHeight2(height);
                    break;
                default:
                    if (obj)
                        height = getActualHeight(ColorGridMemoryActivity.Height);
                    else
                        height = getActualHeight(GridActivity.Height);
                    if (isQuestion)
                        height = getActualHeight2(height);
                    break;
            }

            // Example: Height 1920 becomes 1728 after the 10% cut, 951 in question mode, and with
            // 3 rows each cell is 317 px high; in colour mode it would be 1728 / 3 = 576 px.
            height = height / rows;

            // Fixed height per cell, while the width fills the column.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }
        // Only the question position, and only in question mode, gets the question mark.
        if (position == question && isQuestion) {
            holder.build((Integer) getItem(position), true);
        } else {
            holder.build((Integer) getItem(position), false);
        }
        return convertView;
    }

    // Reduces the given height by 10%
    private int getActualHeight(int height) {
        // E.g. 1920 gives 1920 - 192 = 1728; integer division drops any fraction.
        return height - ((height * 10) / 100);
    }

    // Reduces the given height by 45%
    private int getActualHeight2(int height) {
        // E.g. 1728 gives 1728 - 777 = 951, since 77760 / 100 truncates to 777.
        return height - ((height * 45) / 100);
    }

    private class CheeseViewHolder {

        private TextView titleText;
        private ImageView image;

        private CheeseViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_img);
        }

        /**
         * title is the item's drawable id and is drawn only when not in question mode; in question
         * mode a cell shows either the question mark or the cover image chosen by obj.
         */
        void build(Integer title, boolean showQuestionMark) {
            if (isQuestion && showQuestionMark) {
                image.setImageResource(R.drawable.questionmark);
            } else {
                if (isQuestion) {
                    if (obj)
                        image.setImageResource(R.drawable.obj_black);
                    else
                        image.setImageResource(R.drawable.face);
                } else {
                    image.setImageResource(title);
                }
            }
        }
    }
}
