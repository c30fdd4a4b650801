/*
 * AES in CBC mode with PKCS5 padding over UTF-8 strings: callers set the key, the IV and the
 * plaintext or ciphertext, call encryption or decrypt, and then read the result from the getters.
 * Each call builds a fresh Cipher from the current key and vector, so a changed key applies from
 * the next call on.
 */
package com.belredex.xqll.frame.iteration.tools;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128-CBC（PKCS5填充）：明文为字符串（UTF-8），密文为字节
 */
public class AesTool extends ToolsObjectBase {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    protected String vector = "";
    protected String secretKey = "";
    protected String plainText = "";
    protected byte[] cipherText = new byte[0];

    public void setVector(String vector) {
        this.vector = vector;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setCipherText(byte[] cipherText) {
        this.cipherText = cipherText;
    }

    public byte[] getCipherText() {
        return cipherText;
    }

    /**
     * 加密明文，失败时密文为空
     */
    public boolean encryption() {
        try {
            cipherText = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            cipherText = new byte[0];
            return false;
        }
    }

    /**
     * 解密密文，失败时明文为空串
     */
    public boolean decrypt() {
        try {
            plainText = new String(cipher(Cipher.DECRYPT_MODE).doFinal(cipherText), StandardCharsets.UTF_8);
            return true;
        } catch (Exception e) {
            plainText = "";
            return false;
        }
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Key and IV are the UTF-8 bytes of the strings. The key must be 16, 24 or 32 bytes and
        // the IV exactly 16, or init throws and the caller returns false; for example, a
        // 16-character ASCII key gives AES-128.
        cipher.init(mode, new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(vector.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
