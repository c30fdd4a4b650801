/*
 * Opens the account-cancellation page and goes back from it through the UIManager. It also opens
 * the customer-service chat through WeiXinApi.openKefu, using the enterprise account and
 * customer-service values from the AppBaseConfig model. When that open fails, a toast tip is
 * shown.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.model.localFileModel.AppBaseConfig;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.weixin.WeiXinApi;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

/**
 * 注销账号页：说明注销后果，确认后交给客服办理（微信客服），也用作其他页面打开微信客服的入口
 */
public class PersonCenterResignPageManage extends BusinessViewBase {
    public static final String PAGE_ID = "注销账号页";

    /** 打开注销账号页 */
    public void displayResignPage() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.openPage(PAGE_ID);
    }

    /**
     * 打开微信客服（企业微信ID与客服地址取自AppBaseConfig）；微信没装或打不开时提示
     * @return 是否打开
     */
    public boolean dispalyWechatCustomerPage() {
        AppBaseConfig appBaseConfig = (AppBaseConfig) Factoray.getInstance().getModel("AppBaseConfig");
        WeiXinApi weiXinApi = (WeiXinApi) Factoray.getInstance().getTool(FrameKeyDefine.WeiXinApi);
        boolean isOpen = false;
        // Any exception from the open call counts as a failure, so the caller gets false and the
        // tip is shown.
        try {
            isOpen = weiXinApi.openKefu(appBaseConfig.getWxEnterpriseAccount(), appBaseConfig.getWxCustomerService());
        } catch (Exception e) {
            isOpen = false;
        }
        if (!isOpen) {
            // The tip text and a countdown of 2 are set before showing, and clearPopupInfo is
            // called right after showing.
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("打开微信客服失败，请确认已安装微信");
            tipsManage.setCountDown(2);
            tipsManage.showToastTipsPage();
            tipsManage.clearPopupInfo();
        }
        return isOpen;
    }

    /** 返回上一页 */
    public void returnLastPage() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.backPage();
    }
}
