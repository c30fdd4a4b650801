/*
 * Hooks the Ls wrapper into the SdkBase lifecycle: initSdk passes the application, the Dz app id
 * and key from sdkConfig, and the log flag, while openDetail calls routeIndex with the activity
 * and the numeric user id.
 */
package com.frame.abs.frame.iteration.tools.sdk.dianzhuan;

import android.widget.Toast;

import com.android.point.Ls;
import com.frame.abs.frame.iteration.tools.sdk.SdkBase;

public class DianZhuanTool extends SdkBase {
    public final static String objKey = "SdkDianZhuanTool";


    public DianZhuanTool() {

    }

    @Override
    public void initSdk() {

        Ls.getWrapper().initSdk(getApplication(),sdkConfig.getDzAppId(), sdkConfig.getDzAppKey(), isOpenLog());
    }

    @Override
    public void openDetail() {
        try {
            // The user id must parse as an int; a non-numeric id, or any exception from routing,
            // shows a short toast instead.
            int userid = Integer.parseInt(getUserId());
            Ls.getWrapper().routeIndex(getActivity(), userid);
        } catch (Exception e) {

            Toast.makeText(getActivity(), "打开失败！", Toast.LENGTH_SHORT).show();
        }
    }

}
