/*
 * Holds the app update settings read from the updateconfig file in the official directory and
 * decides whether an update is needed by comparing the configured version with the installed apk
 * version. The constructor reads the file once, and readFile can be called again to reload it.
 * When the file cannot be read or its JSON does not parse, the fields keep their previous values,
 * which start out empty and false.
 */
package com.frame.abs.business.model.ApkConfigInfo;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.SystemVersionTool;

import org.json.JSONObject;

/**
 * apk更新配置：正式目录下updateconfig文件（apkVersion、updateContent、downloadUrl、isMustUpdate）
 */
public class ApkUpdateConfig extends BusinessModelBase {
    private String apkVersion = "";
    private String updateContent = "";
    private String downloadUrl = "";
    private boolean isMustUpdate = false;

    public ApkUpdateConfig() {
        readFile();
    }

    /** 重新读取updateconfig（配置下载完成后调用） */
    public void readFile() {
        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/updateconfig");
        // When the read fails, parsing is skipped and the current values stay.
        if (!fileTool.read()) {
            return;
        }
        jsonToObject(fileTool.getFileContent());
    }

    @Override
    public void jsonToObject(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) {
            return;
        }
        // With valid JSON all four fields are replaced, including with whatever the tool returns
        // for missing keys.
        apkVersion = jsonTool.getString(jsonObject, "apkVersion");
        updateContent = jsonTool.getString(jsonObject, "updateContent");
        downloadUrl = jsonTool.getString(jsonObject, "downloadUrl");
        isMustUpdate = jsonTool.getBool(jsonObject, "isMustUpdate");
    }

    /**
     * 配置的版本比当前apk版本新时需要更新；版本号按"."分段逐段比较数字
     */
    public boolean isNeedUpdate() {
        SystemVersionTool versionTool = (SystemVersionTool) Factoray.getInstance().getTool(FrameKeyDefine.SystemVersionTool);
        // Only a strictly newer configured version asks for an update; an equal, older or empty
        // configured version returns false.
        return compareVersion(apkVersion, versionTool.getApkVersion()) > 0;
    }

    /** a比b新返回正数，相同返回0；空版本视为最旧 */
    public static int compareVersion(String a, String b) {
        // An empty version counts as the oldest: empty against empty gives 0, empty against
        // anything else gives -1.
        if (SystemTool.isEmpty(a)) {
            return SystemTool.isEmpty(b) ? 0 : -1;
        }
        if (SystemTool.isEmpty(b)) {
            return 1;
        }
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        // The shorter version is padded with zeros, so "1.2" equals "1.2.0", and segments compare
        // as numbers, so "1.10" is newer than "1.9" because 10 > 9.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? toNumber(pa[i]) : 0;
            long vb = i < pb.length ? toNumber(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static long toNumber(String part) {
        try {
            // Non-digits are stripped before parsing, so "3beta" reads as 3; a segment with no
            // digits, or one too long for a long, fails to parse and counts as 0.
            return Long.parseLong(part.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public String getApkVersion() { return apkVersion; }
    public String getUpdateContent() { return updateContent; }
    public String getDownloadUrl() { return downloadUrl; }
    public boolean isMustUpdate() { return isMustUpdate; }
}
