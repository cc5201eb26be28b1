/*
 * Shows a toast-like message by adding its own view straight to the WindowManager as a TYPE_TOAST
 * window, with any duration in milliseconds. makeText builds a white-text label on a rounded black
 * background, and the setters only store gravity, offsets, margins and duration. show posts
 * showTask and, for a positive duration, hideTask on mHandler; handleShow copies the stored
 * settings into windowParams and adds the view, and handleHide removes it. Every window change
 * therefore runs on the looper of the thread that built the CToast.
 */
package com.yx.tools.commontools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.kmapp.R;

public class CToast {
	
	/**
	 * Milliseconds, used as the postDelayed delay for hiding; a duration of zero or less makes
	 * show leave the toast up until hide is called.
	 */
	public static final int LENGTH_LONG = 3500;
	public static final int LENGTH_SHORT = 2000;

	// View
	private View mView;
	
	// 内容视图
	private View view;
	
	// 显示时长
	private int mDuration = LENGTH_SHORT;
	
	// 显示的视图位置
	private int mGravity = Gravity.CENTER;
	
	//屏幕偏移量
	private int xOffset;
	private int yOffset;
	
	//屏幕边缘偏移量(显示区域横向和纵向偏移量)
	private float horizontalMargin;
	private float verticalMargin;
	
	private WindowManager windowManager;
	/**
	 * One LayoutParams object is reused for every show: init fixes size, flags and type, and
	 * handleShow rewrites gravity, offsets and margins each time.
	 */
	private final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    /**
     * The Handler is created with the constructing thread's Looper, so a CToast must be built on a
     * thread that has one, usually the main thread.
     */
    private final Handler mHandler = new Handler();
    
    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            handleShow();
        }
    };
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };
    
    public static CToast makeText(Context context, CharSequence hintText,int duration){
       	CToast toast = new CToast(context);
   	    LinearLayout view=new LinearLayout(context);
   		TextView textView=new TextView(context);
   		textView.setText(hintText);
   		textView.setTextColor(Color.WHITE);

   		textView.setGravity(Gravity.CENTER);
   		view.setBackgroundResource(R.drawable.bg_radius4_black_shape);
   		// The label is half the screen wide and a tenth as tall: on a screen 1080 px wide, that is
   		// 540 by 108 px.
   		view.addView(textView,context.getResources().getDisplayMetrics().widthPixels/2, context.getResources().getDisplayMetrics().widthPixels/10);
   	   	toast.setView(view);
   	   	toast.setDuration(duration);
   	   	
   	   	return toast;
    }
    
    /**
     * 构造方法
     */
    public CToast(Context context) {
        init(context);
    }
	
    /**
     * 设置视图
     */
    public void setView(View view) {
        this.view = view;
    }
    
    /**
     * 获取视图
     */
    public View getView() {
        return view;
    }

    /**
     * 设置时长
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }
    
    /**
     * 获取时长
     */
    public int getDuration() {
        return mDuration;
    }
    
    /**
     * 设置边缘距
     */
    public void setMargin(float horizontalMargin, float verticalMargin) {
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }
    
    /**
     * 获取左右边距
     */
    public float getHorizontalMargin() {
        return horizontalMargin;
    }
    
    /**
     * 获取上下边距
     */
    public float getVerticalMargin() {
        return verticalMargin;
    }
    
    /**
     * 设置重力
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * 获取重力
     */
    public int getGravity() {
        return mGravity;
    }
    
    /**
     * 获取X轴偏移值
     */
    public int getXOffset() {
        return xOffset;
    }

    /**
     * 获取Y轴偏移值
     */
    public int getYOffset() {
        return yOffset;
    }
    
    /**
     * 显示
     */
    public void show() {
        mHandler.post(showTask);
        // The hide is timed from each show call. Showing the same toast at 0 ms and again at 1000
        // ms with a 2000 ms duration hides it at 2000 ms, because the second show finds the view
        // already added and the later hideTask finds nothing to remove.
        if (mDuration > 0) {
            mHandler.postDelayed(hideTask, mDuration);
        }
    }
    
    /**
     * 隐藏
     */
    public void hide() {
    	// 放入消息队列移除
    	mHandler.post(hideTask);
    }

    /**
     * 初始化
     */
	private void init(Context context) {
        WindowManager.LayoutParams params = windowParams;
        
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is not focusable and not touchable, so keys and touches pass to the window
        // below, and the screen stays on while the toast is shown.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("Toast");

        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 处理显示
     */
    private void handleShow() {
        // An unchanged view that is already shown is left alone; after handleHide clears mView,
        // the same view is added again.
        if (mView != view) {
            // 先移除已有视图
            handleHide();

            mView = view;
            int gravity = mGravity;
            windowParams.gravity = gravity;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
                windowParams.horizontalWeight = 1.0f;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
                windowParams.verticalWeight = 1.0f;
            }
            windowParams.x = xOffset;
            windowParams.y = yOffset;
            windowParams.verticalMargin = verticalMargin;
            windowParams.horizontalMargin = horizontalMargin;
            if (mView.getParent() != null) {
                windowManager.removeView(mView);
            }
            
            windowManager.addView(mView, windowParams);
        }
    }

    /**
     * 处理隐藏
     */
    private void handleHide() {
        if (mView != null) {
            if (mView.getParent() != null) {
                windowManager.removeView(mView);
            }
            mView = null;
        }
    }

}
