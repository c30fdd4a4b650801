/*
 * Opens an H5 task page through the com.mdad AdManager SDK. The static init passes the static cid
 * and appKey plus the given user id and device id to AdManager, and reports the outcome only as a
 * message, YY_INIT_SUC or YY_INIT_FAILD, carrying the SDK's string. loadAd styles the page header,
 * including the title field, and then opens the H5 task on the current activity. Static fields are
 * shared by every instance, while cimei, curAppId and curDownProgress are per-instance values
 * reached only through their getters and setters.
 */
package com.frame.abs.frame.iteration.tools.adTool.YYAppEarn;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.adTool.AdToolBase;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.mdad.sdk.mduisdk.AdManager;
import com.mdad.sdk.mduisdk.CommonCallBack;

/**
 * Desc:YY app广告收益  <br><p>
 */
public class YYAPPEarn extends AdToolBase {

    protected static String cuid;
    /**
     * Static, so setCid and setAppKey change the value for every instance and for the next init
     * call.
     */
    protected static String cid = "YOUR_YY_APP_ID";
    protected static String appKey = "YOUR_YY_APP_KEY";
    protected String cimei;         // 手机的deviceid
    protected String curAppId;      // 当前下载App的id

    protected int        curDownProgress;    // 当前下载的进度

    protected String title = "任务赚";
    protected MessageManager m_pMsgManager = null;

    public YYAPPEarn(){

        m_pMsgManager = Factoray.getInstance().getMsgObject();
    }


    /**
     * The cuid parameter shadows the static field: it goes straight to AdManager, and the static
     * cuid is not assigned here, so getCuid returns only what setCuid stored. The callbacks use
     * Factoray directly because a static method cannot reach the instance field m_pMsgManager.
     */
    public static void init(String cuid,String cimei){

        AdManager.getInstance(EnvironmentTool.getInstance().getApplicationContext())
                .init(EnvironmentTool.getInstance().getApplicationContext(),cid,cuid, appKey,cimei, new CommonCallBack() {

                    @Override
                    public void onSuccess(String s) {
                        Factoray.getInstance().getMsgObject().sendMessage("YY_INIT_SUC","YY_INIT_SUC","",s);
                    }

                    @Override
                    public void onFailure(String s) {
                        Factoray.getInstance().getMsgObject().sendMessage("YY_INIT_FAILD","YY_INIT_FAILD","",s);
                    }
                });
    }


    public void loadAd(){

		//设置H5页顶部的背景颜色
        AdManager.getInstance(EnvironmentTool.getInstance().getActivity()).setBackGroundColor("#ffffff");
		//设置H5页顶部的文字颜色
        AdManager.getInstance(EnvironmentTool.getInstance().getActivity()).setTitleTextColor("#000000");
        //设置H5页面的Title
        AdManager.getInstance(EnvironmentTool.getInstance().getActivity()).setH5Title(title);

        AdManager.getInstance(EnvironmentTool.getInstance().getActivity()).openH5Task(EnvironmentTool.getInstance().getActivity(),1);
    }




    public static String getCid() {
        return cid;
    }

    public static String getCuid() {
        return cuid;
    }

    public static String getAppKey() {
        return appKey;
    }

    public String getCimei() {
        return cimei;
    }

    public String getCurAppId() {
        return curAppId;
    }

    public int getCurDownProgress() {
        return curDownProgress;
    }

    public static void setCid(String cid) {
        YYAPPEarn.cid = cid;
    }

    public static void setCuid(String cuid) {
        YYAPPEarn.cuid = cuid;
    }

    public static void setAppKey(String appKey) {
        YYAPPEarn.appKey = appKey;
    }

    public void setCimei(String cimei) {
        this.cimei = cimei;
    }

    public void setCurAppId(String curAppId) {
        this.curAppId = curAppId;
    }

    public void setCurDownProgress(int curDownProgress) {
        this.curDownProgress = curDownProgress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
