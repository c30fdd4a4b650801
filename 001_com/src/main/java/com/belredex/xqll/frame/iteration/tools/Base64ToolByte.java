/*
 * Base64 over byte arrays through set/get pairs. Encoding uses NO_WRAP, so the output has no line
 * breaks, and decoding uses DEFAULT, which accepts input with or without them.
 */
package com.belredex.xqll.frame.iteration.tools;

import android.util.Base64;

import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * Base64（不换行）：明文和密文都是字节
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
        // Encoding cannot fail for a byte array, so this always reports true.
        cipherText = Base64.encode(plainText, Base64.NO_WRAP);
        return true;
    }

    /**
     * 解码密文，不是Base64时明文为空
     */
    public boolean decrypt() {
        try {
            plainText = Base64.decode(cipherText, Base64.DEFAULT);
            return true;
        } catch (IllegalArgumentException e) {
            plainText = new byte[0];
            return false;
        }
    }
}
