/*
 * Composes a 750×1334 share image by layering an avatar, a nickname, a goods picture, a name,
 * prices, a notice and a QR code onto a background decoded in the constructor. The create… methods
 * and drawWaterNowPrice paint the current bg into bit_bg, draw their part on top and then assign
 * bit_bg to bg. After the first of them runs, both fields hold the same bitmap. The drawGoodsNmae,
 * drawOldPrice and drawNotice methods draw straight onto bg through a fresh Canvas. Each call
 * builds on what earlier calls left in bg, so call order decides which layer ends up on top, and
 * all coordinates are absolute pixels in the 750-wide frame.
 */
package com.yx.tools.commontools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.yx.kmapp.R;

//给背景设置头像和昵称
public class WaterMarkShareGood {

    /**
     * Context used to load resources, look up colours and convert dp text sizes to pixels.
     */
    private Context gContext;

    /**
     * The image built so far; it starts as the scaled background and is replaced by bit_bg after
     * each compose call.
     */
    private Bitmap bg = null;
    /**
     * Blank ARGB_8888 target the same size as bg, which the compose methods paint into.
     */
    private Bitmap bit_bg = null;

    public WaterMarkShareGood(Context context) {
        gContext = context;
        bg = BitmapFactory.decodeResource(
                gContext.getResources(), R.mipmap.share_bg);
        // Stretches the decoded background to exactly 750×1334, the frame that every hard-coded
        // coordinate below assumes.
        bg=WaterMarkShareGood.scaleWithWH(bg, 750, 1334);


        Bitmap.Config bitmapConfig = bg.getConfig();
        // Bitmap.copy needs a config, and getConfig can return null for some formats, so ARGB_8888
        // is the fallback.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // The copy is requested mutable because a Canvas can only draw into a mutable bitmap, and
        // the draw… methods wrap bg in one.
        bg = bg.copy(bitmapConfig, true);
        bit_bg = Bitmap.createBitmap(
                bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public Bitmap createNickPart(Bitmap watermark, String nikeName) {
        if (bg == null) {
            return null;
        }

        int x = 68;
        int y = 48;
        int size = 72;

        // Scales the avatar to a 72×72 square before rounding it; with square input toRoundBitmap
        // keeps the whole image and yields a 72 px circle drawn at (68, 48).
        watermark = scaleWithWH(watermark, size, size);

        Bitmap roundWatermask = WaterMarkShareGood.toRoundBitmap(watermark);

        Canvas cv = new Canvas(bit_bg);
        cv.drawBitmap(bg, 0, 0, null);

        cv.drawBitmap(roundWatermask, x, y, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(gContext, R.color.grey_646464));
        paint.setTextSize(DensityUtils.dp2px(gContext, 5));
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect bounds = new Rect();

        // Names longer than three characters keep the first three plus an ellipsis, so "abcdef"
        // becomes "abc..."; shorter names are drawn whole.
        if (nikeName.length() > 3) {
            nikeName = nikeName.substring(0, 3);
            nikeName = nikeName + "...";
        }

        paint.getTextBounds(nikeName, 0, nikeName.length(), bounds);

        int w_font = bounds.width();
        int h_font = bounds.height();

        int x_font = 70;
        int y_font = 141;

        // Centres the name in a 62 px slot starting at x=70, using integer division: a 40 px wide
        // name starts at 70 + (62 - 40) / 2 = 81. A name wider than 62 px gets a negative offset
        // and starts left of 70.
        cv.drawText(nikeName, x_font+(62 - w_font) / 2, y_font, paint);
        bg = bit_bg;
        return bg;
    }


    //获取商品图片
    public Bitmap createGoodsBitmap(Bitmap watermark) {
        if (bg == null) {
            return null;
        }

        // The goods picture is stretched to 674×674 without keeping its aspect ratio, then drawn
        // with its top-left corner at (38, 176).
        watermark = scaleWithWH(watermark, 674, 674);

        Canvas cv = new Canvas(bit_bg);
        cv.drawBitmap(bg, 0, 0, null);

        cv.drawBitmap(watermark, 38, 176, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        bg = bit_bg;
        return bit_bg;
    }


    public  Bitmap drawGoodsNmae(String gText){
        float Y=876;

        // Draws directly onto bg with no null check, so bg must exist; text drawn here sits on top
        // of whatever earlier calls composed.
        Canvas canvas = new Canvas(bg);
        TextPaint paint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(gContext, R.color.black_232325));
        paint.setFakeBoldText(true);
        paint.setTextSize(DensityUtils.dp2px(gContext, 12));
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);

        // 自动换行绘制，水平居中
        StaticLayout myStaticLayout;
        int width=598;
        myStaticLayout = new StaticLayout(gText, paint, width, Layout.Alignment.ALIGN_NORMAL,1.0F, 0.5F, true);
        // Moves the origin to ((750 - 598) / 2, 876) = (76, 876), so the wrapped block is centred
        // horizontally in the frame and starts at y=876.
        canvas.translate((750-width)/2, Y);
        myStaticLayout.draw(canvas);

        return bg;
    }




    public Bitmap drawOldPrice(String gText){
        float marginright = 388;
        float yposition=1090;
        Canvas canvas = new Canvas(bg);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(gContext, R.color.grey_646464));
        paint.setFakeBoldText(true);
        paint.setTextSize(DensityUtils.dp2px(gContext, 11));
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);

        // Right-aligns the text so it ends at x = 750 - 388 = 362; a 100 px wide price starts at
        // 262, with its baseline at y=1090.
        canvas.drawText(gText, 750.0f -marginright-bounds.width(), yposition, paint);

        //画中划线

        paint.setColor(ContextCompat.getColor(gContext, R.color.red_FF5F5F));
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setStrokeWidth(2.5f);




        // The strike-through runs from the text's left edge to x=362, 10 px above the baseline, in
        // red with a 2.5 px stroke set on the same Paint.
        canvas.drawLine(750.0f - marginright-bounds.width(), yposition-10,  750.0f - marginright, yposition-10, paint);

        return  bg;
    }


    public  Bitmap drawNotice(String gText){
        float marginright = 388;
        float yposition=1215;
        Canvas canvas = new Canvas(bg);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(gContext, R.color.grey_646464));
        paint.setFakeBoldText(true);
        paint.setTextSize(DensityUtils.dp2px(gContext, 8));
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);

        // Uses the same right edge at x=362 as the old price, with the baseline at y=1215 and
        // smaller 8 dp text.
        canvas.drawText(gText, 750.0f -marginright-bounds.width(), yposition, paint);

        return  bg;
    }


    public Bitmap drawWaterNowPrice(String text) {
        if (bg == null) {
            return null;
        }

        float marginright = 388, y = 1110;

        Bitmap k_right_src =
                BitmapFactory.decodeResource(gContext.getResources(),
                        R.mipmap.ic_red_right);
        // Both bracket images are stretched to 20×66 so they match the 66 px tall red block
        // between them.
        Bitmap k_right = scaleWithWH(k_right_src, 20, 66);
        Bitmap k_left_src =
                BitmapFactory.decodeResource(gContext.getResources(),
                        R.mipmap.ic_red_left);
        Bitmap k_left = scaleWithWH(k_left_src, 20, 66);


        // Builds the price badge from right to left in one 66 px band starting at y=1110. The
        // right bracket sits at x=342 (750 - 388 - 20), the red block spans from 342 minus the
        // text width up to 342, and the left bracket sits 20 px further left. For a 120 px price
        // the block spans 222 to 342 and the left bracket starts at 202.
        Canvas cv = new Canvas(bit_bg);
        cv.drawBitmap(bg, 0, 0, null);


        //绘制空心右箭号
        cv.drawBitmap(k_right, 750 - marginright - 20, y, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setFakeBoldText(true);
        paint.setTextSize(DensityUtils.dp2px(gContext, 13));
        Rect bounds = new Rect();
        // Bounds are measured before the colour is set, since only size and bold affect them;
        // bounds.width() decides how wide the red block is.
        paint.getTextBounds(text, 0, text.length(), bounds);
        paint.setColor(ContextCompat.getColor(gContext, R.color.red_ffff2929));
        paint.setStyle(Paint.Style.FILL);

        //绘制方块
        cv.drawRect(750 - marginright - 20 - bounds.width(), y, 750 - marginright - 20, y + 66, paint);

        //获取文字高度中心处
        float textBaseY = bounds.height() / 2 + (Math.abs(paint.ascent()) - paint.descent()) / 2;
        paint.setColor(ContextCompat.getColor(gContext, R.color.white_ff));
        paint.setTextAlign(Paint.Align.LEFT);

        // Baseline = (66 - textHeight) / 2 + 1110 + textBaseY, placing the text vertically inside
        // the block. textBaseY adds half the bounds height (integer division) plus half of
        // |ascent| - descent.
        cv.drawText(text, 750 - marginright - 20 - bounds.width(), (66 - bounds.height()) / 2 + y + textBaseY, paint);

        //绘制空心左箭号
        cv.drawBitmap(k_left, 750 - marginright - 20 - bounds.width() - 20, y, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        // Like the other compose calls, this leaves bg and bit_bg as the same bitmap and returns
        // it.
        return bg = bit_bg;
    }

    public static Bitmap scaleWithWH(Bitmap src, double w, double h) {
        // A zero target size or a null source returns src unchanged, so the caller gets the
        // original back rather than an error.
        if (w == 0 || h == 0 || src == null) {
            return src;
        } else {
            // 记录src的宽高
            int width = src.getWidth();
            int height = src.getHeight();
            // 创建一个matrix容器
            Matrix matrix = new Matrix();
            // 计算缩放比例
            float scaleWidth = (float) (w / width);
            // Each axis is scaled on its own, so the aspect ratio is not kept: a 375×500 image
            // scaled to 750×1334 gets factors 2.0 and 2.668. The final true argument enables
            // filtering.
            float scaleHeight = (float) (h / height);
            // 开始缩放
            matrix.postScale(scaleWidth, scaleHeight);
            // 创建缩放后的图片
            return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        }
    }


    /**
     * 获取圆形位图的方法
     *
     * @param bitmap 需要转化成圆形的位图
     * @return 圆形位图
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // Crops a square whose side is the shorter dimension. Taller images keep their top square
        // (rows 0 to width), and wider ones keep the horizontally centred square. For 100×60, clip
        // = 20, the source rect is (20, 0, 80, 60) and the output is 60×60 with radius 30.
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);// 设置画笔无锯齿

        // Clears the new bitmap to fully transparent, so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

        // 画圆角
        paint.setColor(0xFF424242);
        // A rounded rect whose radius is half its side is a full circle. Only its alpha matters,
        // because SRC_IN below keeps bitmap pixels only where this circle was drawn.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        canvas.drawBitmap(bitmap, src, dst, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

        return output;
    }
    /**
     * Like the other compose methods, paints bg into bit_bg first and adds the QR code on top.
     */
    public Bitmap createQrCode(Bitmap watermark) {
        // The QR code is drawn at its own pixel size, unscaled, with its top-left corner at (398,
        // 1060), so its size decides how much of the frame it covers.
        int x = 398;
        int y = 1060;
        if (bg == null) {
            return null;
        }
        Canvas cv = new Canvas(bit_bg);
        cv.drawBitmap(bg, 0, 0, null);
        cv.drawBitmap(watermark, x, y, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        bg = bit_bg;
        return bit_bg;
    }
}
