/*
 * Copies or deletes one file named through the path setters; both operations report the outcome as
 * a boolean instead of throwing.
 */
package com.belredex.xqll.frame.iteration.tools;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件管理：复制和删除
 */
public class FileManagerTool extends ToolsObjectBase {
    private String filePath = "";
    private String targetFilePath = "";

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    /**
     * 把filePath复制到targetFilePath，源文件不存在或失败时返回false
     */
    public boolean copy() {
        File source = new File(filePath);
        if (!source.isFile()) {
            return false;
        }
        try {
            File target = new File(targetFilePath);
            // Missing parent directories of the target are created first, and REPLACE_EXISTING
            // overwrites a target that already exists.
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean delete() {
        File file = new File(filePath);
        // A file that is already absent counts as deleted, so delete returns true for it.
        return !file.exists() || file.delete();
    }
}
