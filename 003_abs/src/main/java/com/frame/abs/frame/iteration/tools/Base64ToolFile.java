/*
 * Reads the source file through FileTool, runs the inherited Base64 encode or decode on its bytes,
 * and writes the result to the target path. Set both paths first. Returns false when the read,
 * decode or write fails.
 */
package com.frame.abs.frame.iteration.tools;

/**
 * Base64编解码（文件）：读入源文件，编码或解码后写到目标文件
 */
public class Base64ToolFile extends Base64ToolByte {
    private String sourcePath = "";
    private String targetPath = "";

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public boolean encryptionFile() {
        FileTool in = new FileTool();
        in.setFilePath(sourcePath);
        if (!in.read()) {
            return false;
        }
        setPlainText(in.getBuffer());
        // The result is not checked because encryption returns true in every case.
        encryption();
        FileTool out = new FileTool();
        out.setFilePath(targetPath);
        out.setBuffer(getCipherText());
        return out.write();
    }

    public boolean decryptFile() {
        FileTool in = new FileTool();
        in.setFilePath(sourcePath);
        if (!in.read()) {
            return false;
        }
        setCipherText(in.getBuffer());
        // A decode failure stops before writing, so any existing target file is left untouched.
        if (!decrypt()) {
            return false;
        }
        FileTool out = new FileTool();
        out.setFilePath(targetPath);
        out.setBuffer(getPlainText());
        return out.write();
    }
}
