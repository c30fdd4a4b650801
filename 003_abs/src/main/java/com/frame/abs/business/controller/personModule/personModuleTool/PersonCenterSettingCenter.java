/*
 * Handles settings and account-deletion messages: opening the settings page with the app version
 * and bound phone, going back, logging out, and a deletion flow whose confirm step only opens the
 * WeChat customer page. Logout clears the PersonInfoRecord model, deletes its saved file in the
 * official directory, closes all UI pages and then sends weChatLoginMessage to LoginModule.
 */
package com.frame.abs.business.controller.personModule.personModuleTool;

import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.PersonCenterResignPageManage;
import com.frame.abs.business.view.PersonCenterSettingPageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileManagerTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

/**
 * 个人中心设置处理：打开设置页、退出登录（清掉用户数据与本地文件，回到微信登录）、注销账号（交给客服）
 */
public class PersonCenterSettingCenter {

    public void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        switch (funKey) {
            case "PersonModuleManage.openSetting":
                openSetting();
                break;
            case "PersonModuleManage.settingBack":
                getSettingPageManage().returnLastPage();
                break;
            case "PersonModuleManage.logout":
                logout();
                break;
            case "PersonModuleManage.openResign":
                getResignPageManage().displayResignPage();
                break;
            case "PersonModuleManage.resignSure":
                // Confirming deletion deletes nothing here; it opens the same WeChat customer page
                // that CustomerMessageProcess opens.
                getResignPageManage().dispalyWechatCustomerPage();
                break;
            case "PersonModuleManage.resignBack":
                getResignPageManage().returnLastPage();
                break;
            default:
                break;
        }
    }

    protected void openSetting() {
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // The version comes from the SoftInfo tool and the phone number straight from
        // PersonInfoRecord.
        getSettingPageManage().displaySettingPage(softInfo.getVersionId(), person.getPhoneNumber());
    }

    /** 退出登录：清用户数据，关掉所有页面，回到微信登录 */
    protected void logout() {
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // The model is cleared first, then the file it is stored under is deleted.
        person.clear();
        FileManagerTool fileManagerTool = (FileManagerTool) Factoray.getInstance().getTool(FrameKeyDefine.FileManager);
        // The path is the official directory, a slash and PersonInfoRecord.FILE_NAME; setFilePath
        // configures the tool that delete acts on, so the two calls must stay in this order.
        fileManagerTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + PersonInfoRecord.FILE_NAME);
        fileManagerTool.delete();
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // All pages are closed before the login message is sent, so no person-center page is left
        // open behind the login flow.
        uiManager.closeAll();
        Factoray.getInstance().getMsgObject().sendMessage("weChatLoginMessage", "LoginModule", "", "");
    }

    protected PersonCenterSettingPageManage getSettingPageManage() {
        return (PersonCenterSettingPageManage) Factoray.getInstance().getBussiness("PersonCenterSettingPageManage");
    }

    protected PersonCenterResignPageManage getResignPageManage() {
        return (PersonCenterResignPageManage) Factoray.getInstance().getBussiness("PersonCenterResignPageManage");
    }
}
