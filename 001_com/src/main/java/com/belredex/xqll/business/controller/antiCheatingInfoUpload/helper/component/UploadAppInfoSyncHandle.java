/*
 * Walks every package the package manager returns and adds one object with packageName and
 * softwareName for each package kept. It then stores the array as JSON text under softwareList.
 */
package com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.component;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.AntiCheatingUploadStateMachine;
import com.belredex.xqll.business.model.appInfo.NoUploadSoftInfoManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 上传手机上装的第三方应用（名称、包名），不上传名单（NoUploadSoftInfoManage）里的除外
 */
public class UploadAppInfoSyncHandle extends AntiCheatingUploadHandleBase {
    @Override
    protected String getFlag() {
        return AntiCheatingUploadStateMachine.Flags.UploadAppInfoSyncHandle;
    }

    @Override
    protected String getMethod() {
        return "submitToSoftwareInfo";
    }

    @Override
    protected void addData(HashMap<String, String> data) {
        NoUploadSoftInfoManage noUpload = (NoUploadSoftInfoManage) Factoray.getInstance().getModel(NoUploadSoftInfoManage.objKey);
        PackageManager pm = EnvironmentTool.getInstance().getApplicationContext().getPackageManager();
        JSONArray list = new JSONArray();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Skips packages with no application info, packages flagged as system apps (updated
            // system apps included, since they keep FLAG_SYSTEM), and any package on the no-upload
            // list.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || noUpload.isHave(info.packageName)) {
                continue;
            }
            // A failure while building one entry drops only that package, and the loop goes on
            // with the rest.
            try {
                list.put(new JSONObject().put("packageName", info.packageName)
                        .put("softwareName", String.valueOf(pm.getApplicationLabel(app))));
            } catch (Exception e) {
            }
        }
        // When no package is kept, the field holds the empty array text [].
        data.put("softwareList", list.toString());
    }
}
