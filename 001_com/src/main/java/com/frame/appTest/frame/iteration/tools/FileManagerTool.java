/*
 * Deletes the file or directory at the path that was last set, emptying a directory first.
 */
package com.frame.appTest.frame.iteration.tools;

import com.frame.appTest.frame.base.ToolsObjectBase;

import java.io.File;

/**
 * 文件和目录管理
 */
public class FileManagerTool extends ToolsObjectBase {
    private String filePath = "";

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 删除文件，或连同内容删除目录
     */
    public boolean delete() {
        return delete(new File(filePath));
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; only the
     * outcome for the top file is returned, and results for children are ignored.
     */
    private boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
