/*
 * Keeps plaintext and Base64 bytes in two fields. encryption fills cipherText from plainText, and
 * decrypt fills plainText from cipherText, both using Android's Base64 codec.
 */
package com.frame.abs.frame.iteration.tools;

import android.util.Base64;

import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * Base64编解码（字节）：encryption 明文→Base64（不换行），decrypt Base64→明文。
 * 解码失败时结果为空数组。
 */
public class Base64ToolByte extends ToolsObjectBase {
    protected byte[] plainText = new byte[0];
    protected byte[] cipherText = new byte[0];

    public void setPlainText(byte[] plainText) {
        this.plainText = plainText;
    }

    public byte[] getPlainText() {
        return plainText;
    }

    public void setCipherText(byte[] cipherText) {
        this.cipherText = cipherText;
    }

    public byte[] getCipherText() {
        return cipherText;
    }

    public boolean encryption() {
        // Encoding has no failure path here, so this returns true every time; NO_WRAP keeps the
        // output on a single line.
        cipherText = Base64.encode(plainText, Base64.NO_WRAP);
        return true;
    }

    public boolean decrypt() {
        try {
            // DEFAULT decoding accepts line breaks, so wrapped input also decodes. Malformed input
            // throws, and the catch turns that into an empty result.
            plainText = Base64.decode(cipherText, Base64.DEFAULT);
            return true;
        } catch (Exception e) {
            plainText = new byte[0];
            return false;
        }
    }
}
