/*
 * Holds the key, vector, plaintext and ciphertext as byte arrays. encryption reads plainText and
 * writes cipherText, and decrypt does the reverse. Both go through one run helper that builds a
 * new Cipher for each call. Set the key and vector before calling either.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（字节）：AES/CBC/PKCS5Padding，密钥和向量各16字节。
 * 失败时结果为空数组。
 */
public class AesToolByte extends ToolsObjectBase {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Every buffer starts as an empty array rather than null, so the getters return an array
     * before any setter or operation has run.
     */
    protected byte[] secretKey = new byte[0];
    protected byte[] vector = new byte[0];
    protected byte[] plainText = new byte[0];
    protected byte[] cipherText = new byte[0];

    public void setSecretKey(byte[] secretKey) {
        this.secretKey = secretKey;
    }

    public void setVector(byte[] vector) {
        this.vector = vector;
    }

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

    /** 明文 → 密文 */
    public boolean encryption() {
        try {
            cipherText = run(Cipher.ENCRYPT_MODE, plainText);
            return true;
        } catch (Exception e) {
            // On any failure the output is reset to empty, so a result from an earlier call can't
            // be mistaken for this one.
            cipherText = new byte[0];
            return false;
        }
    }

    /** 密文 → 明文 */
    public boolean decrypt() {
        try {
            plainText = run(Cipher.DECRYPT_MODE, cipherText);
            return true;
        } catch (Exception e) {
            plainText = new byte[0];
            return false;
        }
    }

    private byte[] run(int mode, byte[] input) throws Exception {
        // A fresh Cipher per call carries no state between calls. The key's length selects the AES
        // variant, and the vector must be one 16-byte block for CBC.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(secretKey, "AES"), new IvParameterSpec(vector));
        return cipher.doFinal(input);
    }
}
