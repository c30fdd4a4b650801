/*
 * Loads bitmaps from disk, parses color strings, and makes new bitmaps with an image or a line of
 * text drawn onto a copy of a background. The static helpers never throw: bad input gives null or
 * a transparent color. The drawing methods never change the bitmap that is passed in.
 */
package com.frame.abs.frame.iteration.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.io.File;

/**
 * 图片工具：读图、解析颜色、在图上叠加图片与文字
 */
public class ImageTool extends ToolsObjectBase {

    /**
     * 读图：绝对路径直接读，否则相对正式目录；读不到返回null
     */
    public static Bitmap decodeFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        try {
            // A path naming an existing file is used as given. Anything else is taken as relative
            // to the official directory, so "img/a.png" becomes "<officialDir>/img/a.png".
            // BitmapFactory returns null for data it cannot decode.
            String full = new File(path).isFile() ? path
                    : EnvironmentTool.getInstance().getOfficialDir() + "/" + path;
            return BitmapFactory.decodeFile(full);
        } catch (Exception e) {
            return null;
        }
    }

    /** 解析"#RRGGBB"/"#AARRGGBB"等颜色，格式不对返回0（透明） */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * 在底图的(left,top)处画上另一张图，返回新图；底图为null时返回null
     */
    public Bitmap diyBmpImage(Bitmap background, Bitmap foreground, int left, int top) {
        if (background == null) {
            return null;
        }
        // The background is copied into a mutable ARGB_8888 bitmap because a Canvas can only draw
        // onto a mutable bitmap. Drawing on the copy also leaves the caller's background
        // untouched.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(foreground, left, top, null);
        }
        return result;
    }

    /**
     * 在图上(x,y)处写文字（y为基线），返回新图；底图为null时返回null
     */
    public Bitmap diyBmpText(Bitmap background, int color, int textSize, String text, int x, int y) {
        if (background == null) {
            return null;
        }
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        canvas.drawText(text == null ? "" : text, x, y, paint);
        return result;
    }
}
