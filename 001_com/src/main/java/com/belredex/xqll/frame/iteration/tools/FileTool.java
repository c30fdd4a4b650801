/*
 * Reads and writes a whole text file as one UTF-8 string held in fileContent. Set the path, then
 * call read and getFileContent, or call setFileContent and then write. Failures come back as false
 * rather than as exceptions.
 */
package com.belredex.xqll.frame.iteration.tools;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文本文件读写
 */
public class FileTool extends ToolsObjectBase {
    private String filePath = "";
    private String fileContent = "";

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
        this.fileContent = fileContent;
    }

    /**
     * 文件不存在或读取失败时返回false
     */
    public boolean read() {
        File file = new File(filePath);
        // fileContent is left unchanged when read fails, so it may still hold content from an
        // earlier read or set.
        if (!file.isFile()) {
            return false;
        }
        try {
            fileContent = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 写入文件，目录不存在时建立
     */
    public boolean write() {
        try {
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // Null content is written as an empty file; existing content is replaced, not
            // appended.
            Files.write(file.toPath(), (fileContent == null ? "" : fileContent).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
