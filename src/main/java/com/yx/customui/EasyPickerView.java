/*
 * Keeps the chosen index in curIndex and draws that item with up to two neighbours above and
 * below, centred in a view five items tall. A drag is converted into whole items counted from the
 * index at touch-down and clamped to the list. Each change redraws the view and tells the
 * listener, and the end of the touch reports the final index.
 */
package com.yx.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings. Dragging moves it an item at a time; the item in the middle is the
 * chosen one, reported while moving and when the finger lifts.
 */
public class EasyPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<String> dataList = new ArrayList<>();
    private OnScrollChangedListener listener;
    private int curIndex;
    private float downY;
    private int downIndex;

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 40dp per item, e.g. 80px at density 2; the view is five of these tall.
        itemHeight = 40 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }

    public void setDataList(List<String> dataList) {
        // The list is kept, not copied, and the selection goes back to the first item without a
        // listener call.
        this.dataList = dataList;
        curIndex = 0;
        invalidate();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight * 5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Draws only the items that exist within two of the current one, so fewer rows appear near
        // either end.
        for (int i = Math.max(0, curIndex - 2); i <= Math.min(dataList.size() - 1, curIndex + 2); i++) {
            paint.setColor(i == curIndex ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent moves the baseline so that the text is
            // centred vertically on its row.
            float y = centerY + (i - curIndex) * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(dataList.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = curIndex;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up raises the index: with 80px items, a drag of 100px up from index 3
                // gives round(3 + 1.25) = 4.
                int index = Math.round(downIndex - (event.getY() - downY) / itemHeight);
                // An empty list clamps to 0, so the listener can receive 0 while nothing is shown.
                index = Math.max(0, Math.min(dataList.size() - 1, index));
                if (index != curIndex) {
                    curIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onScrollChanged(curIndex);
                    }
                }
                return true;
            // Up and cancel both report the current index as final.
            default:
                if (listener != null) {
                    listener.onScrollFinished(curIndex);
                }
                return true;
        }
    }
}
