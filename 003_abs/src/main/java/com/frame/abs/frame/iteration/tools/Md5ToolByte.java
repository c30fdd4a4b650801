/*
 * Holds the input bytes and the last digest result. setPlainText stores the bytes, encryption
 * computes the digest into cipherText, and getCipherText reads it, so encryption must run before
 * the result is read.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.security.MessageDigest;

/**
 * MD5摘要（字节）：结果为32位小写十六进制串
 */
public class Md5ToolByte extends ToolsObjectBase {
    protected byte[] plainText = new byte[0];
    protected String cipherText = "";

    public void setPlainText(byte[] plainText) {
        this.plainText = plainText;
    }

    public String getCipherText() {
        return cipherText;
    }

    public boolean encryption() {
        cipherText = toHex(plainText);
        return true;
    }

    public static String toHex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes is masked to 0–255 and printed as two hex digits, so
                // byte -1 becomes "ff", giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
