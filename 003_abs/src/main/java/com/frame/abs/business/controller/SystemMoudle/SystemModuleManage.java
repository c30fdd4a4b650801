/*
 * Handles the back key and the exit confirmation. On back it asks UIManager to go back and
 * compares the current view before and after. If nothing changed, it shows a sure popup tagged
 * EXIT_POP_DATA, and the confirmation event mapped to exitSureHandle exits the app.
 */
package com.frame.abs.business.controller.SystemMoudle;

import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

/**
 * 系统模块：返回键。有上一页时返回上一页，已在首层时弹出退出确认，确定后退出应用
 */
public class SystemModuleManage extends BussinessObjectBase {
    /** 退出确认弹窗的用户数据（确定后PopProcess发出"系统模块_退出应用_确定消息"） */
    public static final String EXIT_POP_DATA = "系统模块_退出应用";

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        MessageToEvent msgToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        String eventKey = msgToEvent.getEventKey(msgUid, msgKey);
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(eventKey);
        // Any other function key is ignored.
        if ("SystemModuleManage.backPressedHandle".equals(funKey)) {
            backPressedHandle();
        } else if ("SystemModuleManage.exitSureHandle".equals(funKey)) {
            SystemTool.exit();
        }
    }

    private void backPressedHandle() {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // The current view is read on both sides of backPage, because the outcome is judged only
        // by whether the view changed.
        String before = uiManager.getCurrentView();
        uiManager.backPage();
        String after = uiManager.getCurrentView();
        // 没有可返回的页面时确认退出
        if (before == null || before.equals(after)) {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("确定要退出吗？");
            tipsManage.setSureText("退出");
            tipsManage.setUserData(EXIT_POP_DATA);
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
        }
    }
}
