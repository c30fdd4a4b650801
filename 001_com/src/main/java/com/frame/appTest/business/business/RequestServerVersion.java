/*
 * Fetches the server's current version with a blocking GET built from the domain and softId in
 * SoftInfo, and keeps the result for RequestServerVersionMatch to read.
 */
package com.frame.appTest.business.business;

import android.net.Uri;

import com.frame.appTest.business.BussinessObjKey;
import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.iteration.tools.HttpTool;
import com.frame.appTest.frame.iteration.tools.JsonTool;
import com.frame.appTest.mode.softInfo.SoftInfo;
import com.frame.appTest.ui.iteration.bussiness.BussinessBase;

/**
 * 请求服务器当前版本（阻塞，在工作线程调用）；服务器不可达时版本为空
 */
public class RequestServerVersion extends BussinessBase {
    /**
     * Empty until startHandle has finished; it keeps its last value until startHandle runs again.
     */
    private String serverVersion = "";

    public void startHandle() {
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getModel(BussinessObjKey.SOFT_INFO);
        // appendQueryParameter encodes the softId, so the URL becomes
        // domain/shell/version?softId=<encoded id>.
        String url = Uri.parse(softInfo.getDoMain() + "/shell/version").buildUpon()
                .appendQueryParameter("softId", softInfo.getSoftId()).build().toString();
        JsonTool tool = new JsonTool();
        // On any failure HttpTool gives "", jsonToObject of "" gives null, and getString then
        // gives "", so a missing server or field always ends up as an empty version.
        serverVersion = tool.getString(tool.jsonToObject(HttpTool.getString(url)), "serverVersion");
    }

    public String getServerVersion() {
        return serverVersion;
    }
}
