/*
 * Deletes a file or a whole directory tree, and renames a file within its own directory, replacing
 * any existing entry that has the new name. Deletion goes depth-first, so each directory is
 * emptied before it is removed.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.io.File;

/**
 * 文件管理：删除文件或目录、同目录下改名
 */
public class FileManagerTool extends ToolsObjectBase {
    private String filePath = "";

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** 删除setFilePath给出的文件或目录（含其内容）；不存在时也返回true */
    public boolean delete() {
        return deleteAll(new File(filePath));
    }

    /**
     * 把文件改名为同目录下的newName
     */
    public boolean rename(String path, String newName) {
        File src = new File(path);
        if (!src.exists()) {
            return false;
        }
        // The new name is resolved against the source's parent, so renaming "a/b.txt" to "c.txt"
        // gives "a/c.txt".
        File dst = new File(src.getParentFile(), newName);
        if (dst.exists()) {
            deleteAll(dst);
        }
        return src.renameTo(dst);
    }

    private static boolean deleteAll(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        // The result reports only this entry. Children that fail to delete are not reported
        // separately, but they leave a directory non-empty, so its own delete fails.
        return file.delete();
    }
}
