/*
 * Extracts a zip archive entry by entry into a target directory with java.util.zip streams,
 * creating folders as needed and reporting success or failure as a boolean.
 */
package com.belredex.xqll.frame.iteration.tools;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip（配置包）到目录
 */
public class ZipTool extends ToolsObjectBase {

    /**
     * 解压zipPath到targetDir，条目不能跳出目标目录；失败时返回false
     */
    public boolean unZip(String zipPath, String targetDir) {
        File dir = new File(targetDir);
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            // The trailing separator stops a sibling such as "/data/out2" from passing the prefix
            // test meant for "/data/out".
            String root = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] chunk = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry whose canonical path leaves the target, such as "../x", stops
                // extraction with false. Entries written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream file = new FileOutputStream(out)) {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies just one entry's data.
                    while ((n = in.read(chunk)) > 0) {
                        file.write(chunk, 0, n);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
