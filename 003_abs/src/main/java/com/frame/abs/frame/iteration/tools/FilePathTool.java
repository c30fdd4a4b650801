/*
 * Builds absolute paths under the official resource directory and splits a path into its name and
 * parent parts. A path with no parent yields an empty string instead of null.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.io.File;

/**
 * 路径工具：相对正式目录的路径转绝对路径，取文件名与目录
 */
public class FilePathTool extends ToolsObjectBase {

    public String getOfficialPath(String relativePath) {
        return EnvironmentTool.getInstance().getOfficialDir() + "/" + relativePath;
    }

    public String getFileName(String path) {
        return new File(path).getName();
    }

    public String getParentPath(String path) {
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }
}
