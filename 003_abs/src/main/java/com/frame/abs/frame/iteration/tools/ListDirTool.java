/*
 * Lists the entry names of a directory, files and subdirectories alike and without their path, in
 * case-sensitive string order. A missing path or a path that is not a directory gives an empty
 * list, because File.list returns null.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 列目录：返回目录下的文件名（按名字排序）
 */
public class ListDirTool extends ToolsObjectBase {

    public ArrayList<String> listDir(String dirPath) {
        ArrayList<String> names = new ArrayList<>();
        String[] list = new File(dirPath).list();
        if (list != null) {
            Arrays.sort(list);
            names.addAll(Arrays.asList(list));
        }
        return names;
    }
}
