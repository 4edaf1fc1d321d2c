// Small working replacement for askerov's DynamicGrid library, which no registry here serves: a GridView whose edit mode lets a drag swap cells.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.Collections;

/**
 * A GridView whose edit mode lets a drag swap cells: in this stub, each move over another cell
 * swaps the two adapter items outright, with no floating image of the dragged cell or animation as
 * the library draws.
 */
public class DynamicGridView extends GridView {
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDragListener dragListener;
    private boolean editMode;
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    // The cell at position (if any) is dragged by the touch still going on.
    public void startEditMode(int position) {
        editMode = true;
        startDrag(position);
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private void startDrag(int position) {
        dragPosition = position;
        if (position != INVALID_POSITION && dragListener != null) dragListener.onDragStarted(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return editMode || super.onInterceptTouchEvent(event);
    }

    // In edit mode touches drag cells: moving the dragged cell over another swaps the two in the adapter's items.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) return super.onTouchEvent(event);
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(position);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION && position != INVALID_POSITION && position != dragPosition) {
                    BaseDynamicGridAdapter adapter = (BaseDynamicGridAdapter) getAdapter();
                    Collections.swap(adapter.getItems(), dragPosition, position);
                    adapter.notifyDataSetChanged();
                    if (dragListener != null) dragListener.onDragPositionsChanged(dragPosition, position);
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                break;
        }
        return true;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        return !editMode && super.performItemClick(view, position, id);
    }
}
