/*
 * Adds string access to the byte-level Base64 tool, converting both plaintext and Base64 text to
 * and from UTF-8 bytes.
 */
package com.frame.abs.frame.iteration.tools;

import java.nio.charset.StandardCharsets;

/**
 * Base64编解码（文本）
 */
public class Base64Tool extends Base64ToolByte {

    public void setPlainText(String plainText) {
        setPlainText(plainText.getBytes(StandardCharsets.UTF_8));
    }

    public void setCipherText(String cipherText) {
        setCipherText(cipherText.getBytes(StandardCharsets.UTF_8));
    }

    public String getPlainTextString() {
        return new String(getPlainText(), StandardCharsets.UTF_8);
    }

    public String getCipherTextString() {
        return new String(getCipherText(), StandardCharsets.UTF_8);
    }
}
