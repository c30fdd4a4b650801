/*
 * Converts text to UTF-8 bytes and passes them to the byte-array MD5 digest it extends.
 */
package com.frame.abs.frame.iteration.tools;

import java.nio.charset.StandardCharsets;

/**
 * MD5摘要（文本）
 */
public class Md5Tool extends Md5ToolByte {

    public void setPlainText(String plainText) {
        setPlainText(plainText.getBytes(StandardCharsets.UTF_8));
    }
}
