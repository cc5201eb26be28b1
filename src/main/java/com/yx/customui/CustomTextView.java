/*
 * Draws a text view shifted upward so the glyphs sit against the top edge, without the font's
 * extra top padding.
 */
package com.yx.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    private Paint.FontMetricsInt fontMetrics;

    private boolean adjustBaseline = true;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(adjustBaseline) {
            if (fontMetrics == null) {
                fontMetrics = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(fontMetrics);
            }
            // FontMetrics top lies above ascent, so top minus ascent is negative: with top -40 and
            // ascent -34 the canvas moves up 6 px. The metrics are read once, so a later change of
            // text size keeps the old shift.
            canvas.translate(0, fontMetrics.top - fontMetrics.ascent);
        }
        super.onDraw(canvas);
    }
}
