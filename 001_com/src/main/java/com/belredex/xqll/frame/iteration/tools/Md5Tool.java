/*
 * Hashes a string with MD5: setPlainText stores the text, with null becoming empty, and encryption
 * encodes it as UTF-8 bytes and passes them to Md5ToolByte.md5Hex, keeping the hex result for
 * getCipherText.
 */
package com.belredex.xqll.frame.iteration.tools;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.nio.charset.StandardCharsets;

/**
 * MD5：明文为字符串（UTF-8），密文为32位小写十六进制
 */
public class Md5Tool extends ToolsObjectBase {
    protected String plainText = "";
    protected String cipherText = "";

    public void setPlainText(String plainText) {
        this.plainText = plainText == null ? "" : plainText;
    }

    public String getCipherText() {
        return cipherText;
    }

    public boolean encryption() {
        cipherText = Md5ToolByte.md5Hex(plainText.getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
