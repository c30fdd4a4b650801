/*
 * Encodes text into a QR code with zxing at the requested pixel size and turns the module matrix
 * into a black-and-white ARGB bitmap.
 */
package com.frame.abs.frame.iteration.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.frame.abs.frame.base.ToolsObjectBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码：把文本生成指定大小的黑白二维码图片（zxing编码）
 */
public class QrCreatTool extends ToolsObjectBase {

    /** 生成失败返回null */
    public Bitmap generateBitmap(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text be encoded. A margin of 1 keeps a one-module quiet border
            // instead of zxing's default of four.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so with width 200 the point x=5, y=2 lands at
                    // index 2*200+5 = 405.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }
}
