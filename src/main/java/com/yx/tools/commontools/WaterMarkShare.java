/*
 * Composes an invitation poster on a 750 by 1334 bitmap made from a bundled background image.
 * drawQRCode paints a white square with the QR code on it, and drawInvitCode centers the invite
 * code in a fixed box; both draw straight into bg and return it. createNickPart paints the current
 * bg onto the separate bit_bg, adds a round avatar and a nickname, and then points bg at bit_bg.
 * Anything drawn before createNickPart carries over, and later calls keep drawing on that same
 * bitmap. Every coordinate is a fixed pixel position on the 750 by 1334 layout.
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
import android.util.Log;

import com.yx.kmapp.R;

/**
 * 绘制流程：读取背景-缩放背景-绘制当前二维码-绘制邀请码-绘制头像-绘制当前用户昵称
 *
 */

public class WaterMarkShare {

    private Context gContext;
    /**
     * The mutable, scaled poster that the drawing methods paint on.
     */
    private Bitmap bg = null;
    /**
     * A blank ARGB_8888 bitmap the size of bg, used as createNickPart's drawing target.
     */
    private Bitmap bit_bg = null;

    public WaterMarkShare(Context context) {
        this.gContext = context;
        bg = BitmapFactory.decodeResource(gContext.getResources(), R.mipmap.invitation_bg);
        // Scaling to exactly 750 by 1334 makes the hard-coded coordinates below line up, whatever
        // size the decoded resource had.
        bg = scaleWithWH(bg, 750, 1334);//参照设计稿尺寸
        Bitmap.Config bitmapConfig = bg.getConfig();
        // getConfig can return null for some bitmap formats, and ARGB_8888 is then used instead.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // A Canvas can only draw into a mutable bitmap, so a mutable copy is taken here.
        bg = bg.copy(bitmapConfig, true);
        bit_bg = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public Bitmap createNickPart(Bitmap head_image, String nickname) {  //封装正方形用户头像
        //锁定头像高度50
        Bitmap futouxiang = scaleWithWH(head_image, 50, 50);

        Canvas canvas = new Canvas(bit_bg);

        int x_touxiang = 166;
        int y_touxiang = 151;


        // The current bg goes down first as the bottom layer, carrying any QR code or invite code
        // already drawn.
        canvas.drawBitmap(bg, 0, 0, null);// 把原来的图贴上

        // The avatar, scaled to 50 by 50 and cut to a circle, is placed with its top-left corner
        // at (166, 151).
        canvas.drawBitmap(toRoundBitmap(futouxiang), x_touxiang, y_touxiang, null);// 把圆形的头像贴上

        int x_font = 159;
        int y_font = 215;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(gContext, R.color.grey_646464));

        paint.setTextSize(DensityUtils.sp2px(gContext, 5.0F));

        paint.setDither(true);
        paint.setFilterBitmap(true);
        //昵称
        Rect rect = new Rect();
        // Names longer than three characters are cut to three and given an ellipsis, so "abcdef"
        // becomes "abc...".
        if(nickname.length() > 3){
            nickname = nickname.substring(0,3);
            nickname = nickname + "...";
        }
        paint.getTextBounds(nickname, 0, nickname.length(), rect);
        int w = rect.width();
        int h = rect.height();

        Log.e("画图","文字宽" + w);
        // This centers the name in a 62-pixel slot starting at x 159, using integer division. A
        // 40-pixel name starts at 159 + 11 = 170, and a name wider than 62 starts left of 159. The
        // y value 215 is the text baseline.
        canvas.drawText(nickname, x_font + (62 - w)/2, y_font, paint);

        // From here on bg and bit_bg are the same object, so later draws on bg land on this
        // composed image.
        bg = bit_bg;

        return bg;
    }

    /**
     * 按指定宽高进行缩放
     *
     * @param src
     * @param w
     * @param h
     * @return
     */
    public static Bitmap scaleWithWH(Bitmap src, double w, double h) {
        // A zero target size or a null source returns src unchanged.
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
            // Each axis scales on its own, so the aspect ratio can change. A 1500 by 2668 source
            // scaled to 750 by 1334 gets 0.5 on both axes.
            float scaleHeight = (float) (h / height);
            // 开始缩放
            matrix.postScale(scaleWidth, scaleHeight);
            // 创建缩放后的图片
            return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        }
    }


    //只返回背景图
    public Bitmap drawInvitCode(String gText) {  //绘制邀请码，传入待设置的邀请码
        Canvas canvas = new Canvas(bg);
        int invit_code_X = 396;
        int invit_code_Y = 546;
        int invit_code_Width = 194;
        int invit_code_Height = 58;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(gContext, R.color.white_ff));

        paint.setTextSize(27);

        paint.setDither(true);
        paint.setFilterBitmap(true);

        paint.setFakeBoldText(true);
        Rect rect = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), rect);

        // This centers the code in the 194-pixel box starting at x 396: a 100-pixel-wide code
        // starts at 47 + 396 = 443.
        int x1 = (invit_code_Width - rect.width()) / 2 + invit_code_X;
        float baseline = rect.height() / 2 + (Math.abs(paint.ascent()) - paint.descent()) / 2;

        // With a text height of 20, ascent -25 and descent 7, baseline is 10 + 9 = 19, so baseLine
        // is 19 + 546 + 19 = 584.
        float baseLine = (invit_code_Height - rect.height()) / 2 + invit_code_Y + baseline;

        canvas.drawText(gText, x1, baseLine, paint);

        return bg;
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // The bitmap is cropped to a square on its shorter side. A tall image keeps its top
        // width-by-width region, and a wide one loses (width - height) / 2 from each side, so 80
        // by 50 gives a clip of 15 and a source rectangle from 15 to 65.
        if (width <= height) {
            // Integer division truncates, so an odd width of 51 gives a radius of 25.
            roundPx = width / 2;

            left = 0;
            top = 0;
            right = width;
            bottom = width;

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

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // The output is cleared to transparent so that pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
        // SRC_IN keeps bitmap pixels only where the rounded rectangle was painted. Since its
        // radius is half the side, that rectangle is a circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的圆角矩形
        return output;
    }


    public Bitmap drawQRCode(Bitmap qrcode) {

        int qrcode_width = 235; //目标宽
        float x = 257;
        float y = 936;

        Canvas canvas = new Canvas(bg);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(gContext, R.color.white_ff));

        paint.setDither(true);
        paint.setFilterBitmap(true);

        paint.setStyle(Paint.Style.FILL);
        // A white 235-pixel square with its top-left corner at (257, 936) sits behind the code.
        canvas.drawRect(x, y, x + qrcode_width, y + qrcode_width, paint);


        //-----------以上 绘制白色正方形底



        int x_code = (qrcode_width - qrcode.getWidth()) / 2;

        // The code is centered across the 750-wide canvas and centered vertically in the square by
        // the offset. A 200-pixel code is drawn at x (750 - 200) / 2 = 275 and y 17 + 936 = 953.
        canvas.drawBitmap(qrcode, (750 - qrcode.getWidth()) / 2, x_code + 936, null);//要加一个偏移量

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return bg;
    }
}
