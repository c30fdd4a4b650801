/*
 * Opens the QQ app through its package launch intent, or sends a fixed plain-text ACTION_SEND
 * intent addressed to the QQ package, both started from the current activity.
 */
package com.frame.abs.frame.iteration.tools.qq;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;

public class QQApi extends ToolsObjectBase {
    public boolean openQQ() {
        boolean bRet = false;
        try {
            EnvironmentTool envTool = EnvironmentTool.getInstance();
            // Any exception while resolving or starting the launch intent is caught and returned
            // as false.
            Intent intent = envTool.getActivity().getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mobileqq");
            envTool.getActivity().startActivity(intent);
            bRet = true;
        } catch (Exception e) {
            bRet = false;
        }
        return bRet;
    }

    public void shareTextToQQ() {
        String text = "要分享的文本内容";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.tencent.mobileqq");
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            EnvironmentTool envTool = EnvironmentTool.getInstance();
            envTool.getActivity().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            System.out.println("未安装");
        }
    }
}
