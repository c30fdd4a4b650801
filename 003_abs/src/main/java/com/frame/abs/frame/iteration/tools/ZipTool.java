/*
 * Extracts a zip file into a directory, streaming each entry through one shared 8 KB buffer. It
 * returns false on any I/O error and leaves entries already written in place.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包工具
 */
public class ZipTool extends ToolsObjectBase {

    /**
     * 把zip文件解压到目录；条目路径越出目录的跳过。
     * @return 解压成功返回true
     */
    public boolean unzipFileToFile(String zipPath, String outDir) {
        File dir = new File(outDir);
        dir.mkdirs();
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            // The separator is appended so a sibling such as "out2" does not pass as inside "out".
            // An entry like "../x.txt" resolves outside the directory and is skipped.
            String base = dir.getCanonicalPath() + File.separator;
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because a file entry may come without a
                // directory entry before it.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zin, os, buf);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buf) throws java.io.IOException {
        int n;
        // Reading stops at -1, which marks the end of the current entry, not of the whole archive.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
