/*
 * Digests a file's contents. encryption reads the file set by setFilePath through FileTool and
 * feeds its buffer to the byte digest. If the read fails, it clears cipherText and returns false.
 */
package com.frame.abs.frame.iteration.tools;

/**
 * MD5摘要（文件）：对文件内容求摘要
 */
public class Md5ToolFile extends Md5ToolByte {
    private String filePath = "";

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean encryption() {
        FileTool in = new FileTool();
        in.setFilePath(filePath);
        if (!in.read()) {
            cipherText = "";
            return false;
        }
        setPlainText(in.getBuffer());
        return super.encryption();
    }
}
