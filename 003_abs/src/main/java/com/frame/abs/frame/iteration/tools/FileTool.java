/*
 * Keeps one file's content both as bytes and as UTF-8 text, and each setter updates the other form
 * so the two stay in step. read loads the whole file into both forms. write stores the byte
 * buffer, so text set through setFileContent is written as its UTF-8 bytes.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件读写：read把文件读进缓冲区（字节与文本），write把文本内容写回文件
 */
public class FileTool extends ToolsObjectBase {
    private String filePath = "";
    private String fileContent = "";
    private byte[] buffer = new byte[0];

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent == null ? "" : fileContent;
        this.buffer = this.fileContent.getBytes(StandardCharsets.UTF_8);
    }

    /** 读入的原始字节 */
    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer == null ? new byte[0] : buffer;
        this.fileContent = new String(this.buffer, StandardCharsets.UTF_8);
    }

    /** 文件不存在或读取失败时返回false */
    public boolean read() {
        File file = new File(filePath);
        // A missing path or a directory returns false before any read, leaving the previous buffer
        // and text in place.
        if (!file.isFile()) {
            return false;
        }
        try {
            buffer = Files.readAllBytes(file.toPath());
            fileContent = new String(buffer, StandardCharsets.UTF_8);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 把当前内容写入文件（覆盖），目录不存在时创建 */
    public boolean write() {
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null) {
                // Missing parent directories are created first. A path with no parent part is
                // written relative to the working directory.
                parent.mkdirs();
            }
            Files.write(file.toPath(), buffer);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
