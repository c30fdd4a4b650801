/*
 * Handles two kinds of message. AnomalyDetectionStartMsg runs the blocked-app check and, only if
 * it passes, sends the caller's id back in AnomalyDetectionSucMsg. A click on the popup's confirm
 * button closes the popup and opens the system overlay-permission screen for this package. A click
 * on either start button opens that popup when overlay permission is missing.
 */
package com.belredex.xqll.business.controller.anomalyDetection;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.belredex.xqll.business.tool.TaskAntiCheatingTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.business.view.popWindow.OpenFloatingWindowPermissionPopManage;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 开始任务前的检测：点开始任务按钮而没有悬浮窗权限时打开开启悬浮窗权限弹窗（确定去系统设置）；
 * AnomalyDetectionStartMsg（参数为请求方标识）做异常检测（装了防作弊黑名单应用时提示并不往下走），
 * 通过时以同一标识回AnomalyDetectionSucMsg
 */
public class AnomalyDetectionBzHandle extends BussinessObjectBase {
    protected static final String[] START_BUTTONS = {
            "51星球SDK详情页-底部按钮-开始任务按钮-有标记", "51星球CPL详情页-底部按钮-开始任务按钮-有标记"};
    protected static final String POP_SURE = "开启悬浮窗权限弹窗-确定按钮";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (msgKey.equals("AnomalyDetectionStartMsg")) {
            detection(obj);
            return true;
        }
        if (!msgKey.equals("MSG_CLICK")) {
            return false;
        }
        if (msgUid.equals(POP_SURE)) {
            getPermissionPop().closePage();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + EnvironmentTool.getInstance().getApplicationContext().getPackageName()));
            EnvironmentTool.getInstance().getActivity().startActivity(intent);
            return true;
        }
        for (String button : START_BUTTONS) {
            // The permission is checked only for a matching button, and at most one entry can
            // match because the two strings differ.
            if (button.equals(msgUid) && !SystemTool.isFloatingWindowPermission()) {
                getPermissionPop().openPage();
                getPermissionPop().setTips("做任务需要开启悬浮窗权限，请在设置中开启");
            }
        }
        // Start-button clicks still return false after the popup opens, so the click is not
        // reported as handled here.
        return false;
    }

    protected void detection(Object idCard) {
        TaskAntiCheatingTool tool = (TaskAntiCheatingTool) Factoray.getInstance().getTool("TASK_ANTI_CHEATING_TOOL");
        String appName = tool.getNoPassAppName();
        // A non-empty name means a blocked app is installed. The tip is shown and no success
        // message is sent, so the requester gets no reply at all.
        if (!appName.isEmpty()) {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.clearPopupInfo();
            tipsManage.setTipsInfo("检测到您安装了" + appName + "，请卸载后再做任务");
            tipsManage.showSureTipsPage();
            return;
        }
        // The incoming id is passed back unchanged as the payload, which lets the requester match
        // this reply to its request.
        Factoray.getInstance().getMsgObject().sendMessage("AnomalyDetectionSucMsg", "AnomalyDetectionId", "", idCard);
    }

    protected OpenFloatingWindowPermissionPopManage getPermissionPop() {
        return (OpenFloatingWindowPermissionPopManage) Factoray.getInstance().getTool(OpenFloatingWindowPermissionPopManage.objKey);
    }
}
