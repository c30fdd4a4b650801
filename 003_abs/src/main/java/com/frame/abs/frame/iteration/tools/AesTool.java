/*
 * Adds string overloads to the byte-level AES tool. Key, vector and plaintext strings are
 * converted to UTF-8 bytes before they are stored, and the decrypted bytes are decoded back as
 * UTF-8.
 */
package com.frame.abs.frame.iteration.tools;

import java.nio.charset.StandardCharsets;

/**
 * AES加解密（文本）：密钥、向量和明文是字符串，密文是字节
 */
public class AesTool extends AesToolByte {

    public void setSecretKey(String secretKey) {
        setSecretKey(secretKey.getBytes(StandardCharsets.UTF_8));
    }

    public void setVector(String vector) {
        setVector(vector.getBytes(StandardCharsets.UTF_8));
    }

    public void setPlainText(String plainText) {
        setPlainText(plainText.getBytes(StandardCharsets.UTF_8));
    }

    /** 解密后的明文文本 */
    public String getPlainTextString() {
        return new String(getPlainText(), StandardCharsets.UTF_8);
    }
}
