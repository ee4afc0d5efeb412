/*
 * The long-click listener set in the constructor and onTouchEvent share dragPosition. The first
 * records where a drag starts; the second moves it cell by cell and clears it on release.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的 GridView：编辑状态(setIsDrag(true))下长按一项后拖动，手指经过别的位置时回调
 * onChange(from, to)，由调用方移动数据并刷新。它在 ScrollView 中展开全部高度。
 */
public class DragGridView extends GridView {

    private boolean isDrag = false;
    /**
     * INVALID_POSITION means no drag is in progress.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;
    private OnChanageListener onChanageListener;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            // Outside edit mode the long press is not consumed, and normal long-click handling
            // goes on.
            if (!isDrag) return false;
            dragPosition = position;
            return true;
        });
    }

    public void setIsDrag(boolean isDrag) {
        this.isDrag = isDrag;
        // Turning editing off also drops any drag in progress.
        if (!isDrag) dragPosition = AdapterView.INVALID_POSITION;
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        this.onChanageListener = onChanageListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isDrag && dragPosition != AdapterView.INVALID_POSITION) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (to != AdapterView.INVALID_POSITION && to != dragPosition) {
                        if (onChanageListener != null) onChanageListener.onChange(dragPosition, to);
                        // The drag position follows the finger, so crossing cells 3 and 4 from
                        // cell 2 reports (2, 3) then (3, 4); moves over gaps or over the same cell
                        // report nothing.
                        dragPosition = to;
                    }
                    // Move events are consumed during a drag, so the grid does not scroll.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = AdapterView.INVALID_POSITION;
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public interface OnChanageListener {
        void onChange(int from, int to);
    }
}
