/*
 * Opens either update dialog through one helper. The helper fills the version and content texts
 * and stores the download address on the update button as user data. Control ids are built from
 * the page id plus a fixed suffix, so both dialogs must name their controls the same way. Only the
 * tips dialog has a close method here.
 */
package com.frame.abs.business.view;

import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 更新弹窗：强制更新（只有立即更新）和提示更新（立即更新、取消）
 */
public class UpdateHandlePageManage extends BusinessViewBase {
    public static final String FORCES_PAGE = "强制更新弹窗";
    public static final String TIPS_PAGE = "提示更新弹窗";

    /** 打开强制更新弹窗 */
    public void openForcesUpdatePage(String versionNumber, String updateContent, String downloadUrl) {
        openUpdatePage(FORCES_PAGE, versionNumber, updateContent, downloadUrl);
    }

    /** 打开提示更新弹窗 */
    public void openTipsUpdatePage(String versionNumber, String updateContent, String downloadUrl) {
        openUpdatePage(TIPS_PAGE, versionNumber, updateContent, downloadUrl);
    }

    /** 关闭提示更新弹窗 */
    public void closeTipsUpdatePage() {
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        uiManager.closePage(TIPS_PAGE);
    }

    private void openUpdatePage(String pageId, String versionNumber, String updateContent, String downloadUrl) {
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(pageId);
        // The version gets a V prefix, so "1.2.0" shows "V1.2.0".
        setText(pageId + "-版本号文本", "V" + versionNumber);
        setText(pageId + "-更新内容文本", updateContent);
        UIBaseView sureButton = uiFactoryObj.getControl(pageId + "-立即更新按钮");
        if (sureButton != null) {
            // The download address travels as the button's user data, for whoever handles its
            // click.
            sureButton.setUserData(downloadUrl);
        }
    }

    private void setText(String controlId, String text) {
        UIBaseView view = uiFactoryObj.getControl(controlId);
        // Controls that are missing or are not text views are skipped, and null text is shown as
        // empty.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }
}
