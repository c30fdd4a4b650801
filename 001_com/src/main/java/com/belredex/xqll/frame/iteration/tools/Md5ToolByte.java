/*
 * Hashes bytes with MD5 into 32 lowercase hex characters. The static md5Hex does all the work and
 * is also called by Md5Tool. The instance methods only store the input and the output around that
 * call.
 */
package com.belredex.xqll.frame.iteration.tools;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.security.MessageDigest;

/**
 * MD5：明文为字节，密文为32位小写十六进制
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
        cipherText = md5Hex(plainText);
        return true;
    }

    public static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255 so that %02x gives exactly
                // two digits; for example, byte -1 becomes ff rather than ffffffff.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
