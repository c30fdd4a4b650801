/*
 * Sets up the YYAPPEarn tool once, when the object is built, and later shows it on request. The
 * constructor fetches the tool, the person record and AppModifyFile from Factoray and registers
 * the user id and a device id with YYAPPEarn. showAPPEarnPage then only calls loadAd on the stored
 * tool.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.adTool.YYAppEarn.YYAPPEarn;

public class APPEarnPageManage extends BusinessViewBase {

    //APP赚钱工具
    private YYAPPEarn appEarnObj;

    public APPEarnPageManage() {
        initAPPEarnObj();
    }

    /**
     * 初始化APP赚钱对象
     */
    private void initAPPEarnObj() {
        appEarnObj = (YYAPPEarn) Factoray.getInstance().getTool("YYAPPEarn");
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        AppModifyFile appModifyFile = (AppModifyFile)Factoray.getInstance().getTool("AppModifyFile");
        String imei;
        // When SystemTool reports no IMEI, the id stored by AppModifyFile is used instead.
        if(SystemTool.isEmpty(SystemTool.getImei())){
            imei = appModifyFile.getIMEid();
        }else{
            imei = SystemTool.getImei();
        }
        // init is static, so the ids go to the YYAPPEarn class itself rather than to appEarnObj;
        // the constructor runs it before any showAPPEarnPage call.
        YYAPPEarn.init(personInfoObj.getUserId(),imei);
    }

    /**
     * 展示APP赚钱页面
     */
    public void showAPPEarnPage(){
        appEarnObj.loadAd();
    }

    public YYAPPEarn getAppEarnObj() {
        return appEarnObj;
    }

    public void setAppEarnObj(YYAPPEarn appEarnObj) {
        this.appEarnObj = appEarnObj;
    }
}
