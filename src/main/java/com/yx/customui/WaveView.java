/*
 * Animates three filled white waves across the view. A Timer fires every 7 ms and sends a message
 * to a Handler, which advances two horizontal offsets and calls invalidate. onDraw then redraws
 * each wave as four quadratic curves through points built once in onSizeChanged. The first wave
 * slides left by firstOffset, while the second and third, mirror images of each other, slide right
 * by secondOffset. Motion starts only after startWave and halts at stopWave.
 */
package com.yx.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WaveView extends View {

    private Paint firstWavePaint;
    private Paint secondWavePaint;
    private Paint thirdWavePaint;
    //第一个Path
    Path firstWavePath;
    //第二个Path
    Path secondWavePath;
    //第三个Path
    Path thirdWavePath;
    //第一个波的点集
    ArrayList<WavePoint> firstPoints;
    //第二个波的点集
    ArrayList<WavePoint> secondPoints;
    //第三个波的点集
    ArrayList<WavePoint> thirdPoints;

    //波长
    float waveWidth;
    //幅度
    float amplitude;
    //控件宽高
    float viewWidth;
    float viewHeight;
    //控件中线位置
    float centerY;
    //第一个波每次移动距离
    float firstSpeed = 1.2f;
    //第二个波每次往右移动距离
    float secondSpeed = 0.8f;
    /**
     * Offsets stay between 0 and waveWidth. A shift of one full wavelength draws the same shape,
     * so the reset to 0 causes no visible jump.
     */
    float firstOffset;
    float secondOffset;


    class RefreshTask extends TimerTask {
        Handler mHandler;

        public RefreshTask(Handler mHandler) {
            this.mHandler = mHandler;
        }
        @Override
        public void run() {
            // Only posts a message; the offsets change on the Handler's thread, not on the Timer
            // thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    private RefreshTask refreshTask;
    private Timer mTimer;

    // 每隔7毫秒发送一次
    private long refreshInterval = 7;

    private boolean initialized = false;

    /**
     * Created with no Looper argument, this Handler binds to the thread that builds the view, and
     * invalidate is called there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            firstOffset =firstOffset + firstSpeed;
            if (firstOffset > waveWidth) {
                firstOffset = 0;
            }
            secondOffset = secondOffset + secondSpeed;
            if (secondOffset > waveWidth) {
                secondOffset = 0;
            }
            invalidate();
        };
    };

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        firstWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstWavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        firstWavePaint.setColor(Color.parseColor("#ffffff"));
        firstWavePaint.setAlpha(33);
        secondWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondWavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        secondWavePaint.setColor(Color.parseColor("#ffffff"));
        secondWavePaint.setAlpha(33);
        thirdWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thirdWavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thirdWavePaint.setColor(Color.parseColor("#ffffff"));
        firstWavePath = new Path();
        secondWavePath = new Path();
        thirdWavePath = new Path();

        firstPoints = new ArrayList<>();
        secondPoints = new ArrayList<>();
        thirdPoints = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Points are built once from the first size, so a later size change keeps the old
        // geometry.
        if (!initialized) {
            initialized = true;
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();

            centerY = viewHeight / 2;

            waveWidth = viewWidth * 1;
            // With amplitude a third of centerY, centerY plus three amplitudes equals viewHeight,
            // which onDraw uses as the bottom edge of each fill.
            amplitude = centerY / 3;

            System.out.println("lh " + centerY + "wh " + amplitude + "ww " + waveWidth);

            // Nine points span two wavelengths in quarter steps. Odd i are nodes on the centre
            // line, and even i are control points at twice the amplitude, because a quadratic
            // curve gets only half way to its control point. With centerY 90 and amplitude 30, the
            // i=2 control at 30 gives a crest at 60.
            for (int i = 1; i <= 9; i++) {
                float tempY;
                float bottomY;

                if (i % 2 == 1) {
                    tempY = centerY;
                    bottomY = centerY;
                } else {
                    if (i % 4 == 0) {
                        tempY = centerY + amplitude * 2;
                        bottomY = centerY - amplitude * 2;
                    } else {
                        tempY = centerY - amplitude * 2;
                        bottomY = centerY + amplitude * 2;
                    }
                }

                float tempX = waveWidth / 4 * (i - 1);
                firstPoints.add(new WavePoint(tempX, tempY));
                // The second and third waves start one wavelength to the left and move right. The
                // third uses bottomY, so its humps are inverted against the second's.
                secondPoints.add(new WavePoint(tempX - waveWidth, tempY));
                thirdPoints.add(new WavePoint(tempX - waveWidth, bottomY));
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The first wave spans two wavelengths and shifts left by at most one, so the view width
        // stays covered; the other two cover it the same way while shifting right.
        firstWavePath.reset();
        // Each path starts at the bottom edge, rises to the centre line and follows four curves
        // through points 1 to 8. It then drops back to the bottom and closes, which fills the band
        // under the wave.
        firstWavePath.moveTo(firstPoints.get(0).x - firstOffset, centerY + amplitude * 3);
        firstWavePath.lineTo(firstPoints.get(0).x - firstOffset, centerY);
        for (int i = 0; i < 4; i++) {
            firstWavePath.quadTo(firstPoints.get(i * 2 + 1).x - firstOffset, firstPoints.get(i * 2 + 1).y, firstPoints.get(i * 2 + 2).x - firstOffset, firstPoints.get(i * 2 + 2).y);
        }
        firstWavePath.lineTo(firstPoints.get(8).x - firstOffset, centerY + amplitude * 3);
        firstWavePath.close();
        canvas.drawPath(firstWavePath, firstWavePaint);

        secondWavePath.reset();
        secondWavePath.moveTo(secondPoints.get(0).x + secondOffset, centerY + amplitude * 3);
        secondWavePath.lineTo(secondPoints.get(0).x + secondOffset, centerY);
        for (int i = 0; i < 4; i++) {
            secondWavePath.quadTo(secondPoints.get(i * 2 + 1).x + secondOffset, secondPoints.get(i * 2 + 1).y, secondPoints.get(i * 2 + 2).x + secondOffset, secondPoints.get(i * 2 + 2).y);
        }

        secondWavePath.lineTo(secondPoints.get(8).x + secondOffset, centerY + amplitude * 3);
        secondWavePath.close();
        canvas.drawPath(secondWavePath, secondWavePaint);

        thirdWavePath.reset();
        // The third wave reuses secondOffset, so it moves in step with the second.
        thirdWavePath.moveTo(thirdPoints.get(0).x + secondOffset, centerY + amplitude * 3);
        thirdWavePath.lineTo(thirdPoints.get(0).x + secondOffset, centerY);
        for (int i = 0; i < 4; i++) {
            thirdWavePath.quadTo(thirdPoints.get(i * 2 + 1).x + secondOffset, thirdPoints.get(i * 2 + 1).y, thirdPoints.get(i * 2 + 2).x + secondOffset, thirdPoints.get(i * 2 + 2).y);
        }

        thirdWavePath.lineTo(thirdPoints.get(8).x + secondOffset, centerY + amplitude * 3);
        thirdWavePath.close();
        canvas.drawPath(thirdWavePath, thirdWavePaint);

    }

    public void startWave() {
        // Cancelling any earlier Timer and task first keeps a single timer ticking, so repeated
        // calls don't speed the wave up.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        mTimer = new Timer();
        refreshTask = new RefreshTask(handler);
        mTimer.schedule(refreshTask, 0, refreshInterval);
    }

    /**
     * The offsets are kept, so a later startWave resumes from the same phase.
     */
    public void stopWave(){
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    class WavePoint {
        private float x;
        private float y;

        public WavePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
