/*
 * Brings the official directory in line with the files bundled under assets/init at startup.
 * startRun compares the apk version with the resource version from SystemVersionTool and picks one
 * of two copy modes. On a mismatch, deleteOldJar clears the previous b jar and dex files and
 * resets the temp directory before an overwriting copy; on a match only missing files are copied.
 */
package com.frame.appTest.resoucemanage;

import android.content.res.AssetManager;
import android.util.Log;

import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.FileManagerTool;
import com.frame.appTest.frame.iteration.tools.SystemTool;
import com.frame.appTest.frame.iteration.tools.SystemVersionTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把assets/init下的文件拷贝到正式目录。apk版本与已记录的资源版本不同时，删除旧jar/dex、清空临时目录、
 * 覆盖拷贝全部文件（已有的AppModifyFile.txt保留），拷完才记录新版本；版本相同时只补拷缺少的文件。
 * 在调用线程上同步完成，MainActivity读startui之前已拷好。
 */
public class ResouceCopy {

    public void startRun() {
        SystemVersionTool systemVersionTool = new SystemVersionTool();
        String curVersion = SystemTool.getXMLApkVersion();
        String resVersion = systemVersionTool.getResVersion();
        // A failed read of the recorded version gives an empty string, which differs from any
        // non-empty apk version, so a fresh install takes this branch.
        if (!curVersion.equals(resVersion)) {
            deleteOldJar(resVersion);
            copyAssets(true);
            // copyAssets logs failures instead of throwing, so the new version is recorded even
            // when some files failed; those files were deleted, so the equal-version branch copies
            // them on a later run.
            systemVersionTool.updateResVersion(curVersion);
        } else {
            copyAssets(false);
        }
    }

    private void deleteOldJar(String version) {
        String dir = EnvironmentTool.getInstance().getOfficialDir();
        // Removes both the plain names and the names suffixed with the previously recorded
        // version; File.delete returns false for absent files, so names that do not exist are
        // harmless.
        for (String name : new String[]{"b.dex", "b.jar", "b_" + version + ".dex", "b_" + version + ".jar"}) {
            new File(dir, name).delete();
        }
        FileManagerTool f = new FileManagerTool();
        f.setFilePath(EnvironmentTool.getInstance().getTempDir());
        f.delete();
        // Recreated after the delete so the temp directory exists and is empty for later users.
        new File(EnvironmentTool.getInstance().getTempDir()).mkdirs();
    }

    /**
     * overwrite为false时已存在的文件不动；为true时覆盖，AppModifyFile.txt除外
     */
    private void copyAssets(boolean overwrite) {
        AssetManager assetManager = EnvironmentTool.getInstance().getApplicationContext().getAssets();
        String[] files;
        try {
            files = assetManager.list("init");
        } catch (Exception e) {
            Log.e("tag", "Failed to get asset file list.", e);
            return;
        }
        // With no list available there is nothing to copy and the directory is left as it is.
        if (files == null) {
            return;
        }
        String outPath = EnvironmentTool.getInstance().getOfficialDir();
        for (String filename : files) {
            File outFile = new File(outPath, filename);
            // Example: with overwrite true, an existing AppModifyFile.txt is skipped but every
            // other existing file is rewritten; with overwrite false, every existing file is
            // skipped.
            if (outFile.exists() && (!overwrite || filename.equals("AppModifyFile.txt"))) {
                continue;
            }
            try (InputStream in = assetManager.open("init/" + filename);
                 OutputStream out = new FileOutputStream(outFile)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
                // A partly written file is removed, so the next equal-version run sees it as
                // missing and copies it again instead of keeping a truncated file.
                outFile.delete();
            }
        }
    }
}
