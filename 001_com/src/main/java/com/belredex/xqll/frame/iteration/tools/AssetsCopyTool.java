/*
 * Keeps the SDK data files in the official directory in step with the ones shipped in assets/init.
 * isCanUpdateAssets reports true when any listed file is missing, or when the stamp in
 * .assetsVersion cannot be read or differs from the package's versionCode and lastUpdateTime.
 * copyAssets then copies all four files and writes the new stamp only if every copy succeeded, so
 * a partial failure leads isCanUpdateAssets to ask for another copy.
 */
package com.belredex.xqll.frame.iteration.tools;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 把随应用发布的SDK数据（assets/init下的v19和它的加价标记图片）拷贝到SDK的正式目录。
 * 目录里没有这些文件或应用更新过（安装包的更新时间与上次拷贝时记下的不同）时才拷贝
 */
public class AssetsCopyTool extends ToolsObjectBase {
    public static final String ASSETS_DIR = "init";
    public static final String[] FILES = {"v19", "sdk-card-mark-0.png", "sdk-card-mark-1.png", "sdk-card-mark-2.png"};
    public static final String VERSION_FILE = ".assetsVersion";

    public boolean isCanUpdateAssets() {
        String dir = EnvironmentTool.getInstance().getOfficialDir();
        for (String name : FILES) {
            if (!new File(dir, name).isFile()) {
                return true;
            }
        }
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(dir + "/" + VERSION_FILE);
        // Example stamp: versionCode 12 with lastUpdateTime 5000 gives "12_5000"; an app update
        // changes lastUpdateTime and so forces a fresh copy.
        return !fileTool.read() || !fileTool.getFileContent().equals(appVersion());
    }

    /**
     * 拷贝全部文件，任一失败时返回false；成功后记下应用版本
     */
    public boolean copyAssets() {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        String dir = EnvironmentTool.getInstance().getOfficialDir();
        boolean result = true;
        for (String name : FILES) {
            // With &= the loop keeps copying the remaining files after a failure instead of
            // stopping at the first one, while the result still ends false.
            result &= copy(context, ASSETS_DIR + "/" + name, new File(dir, name));
        }
        if (result) {
            FileTool fileTool = new FileTool();
            fileTool.setFilePath(dir + "/" + VERSION_FILE);
            fileTool.setFileContent(appVersion());
            fileTool.write();
        }
        return result;
    }

    private boolean copy(Context context, String asset, File target) {
        // Each asset is streamed into a .tmp sibling and renamed onto the target only after the
        // whole asset has been read. A failed copy deletes the temp file and leaves the target
        // untouched.
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(asset); FileOutputStream out = new FileOutputStream(temp)) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
        } catch (Exception e) {
            temp.delete();
            return false;
        }
        return temp.renameTo(target);
    }

    private String appVersion() {
        try {
            Context context = EnvironmentTool.getInstance().getApplicationContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode + "_" + info.lastUpdateTime;
        } catch (Exception e) {
            return "";
        }
    }
}
