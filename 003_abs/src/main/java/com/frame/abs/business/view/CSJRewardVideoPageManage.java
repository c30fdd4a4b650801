/*
 * Wraps CSJRewardVideoTool for one fixed code id. Building the object fetches the tool and sets
 * the code id once, and each show call puts objKey on the tool before showing the video.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.adTool.csj.CSJRewardVideoTool;

public class CSJRewardVideoPageManage extends BusinessViewBase{

    //激励视频对象key
    private String objKey;
    //激励视频对象
    private CSJRewardVideoTool csjRewardVideoADObj;

    public CSJRewardVideoPageManage() {
        // objKey is assigned before initCSJRewardVideoAD runs, and showCSJRewardVideoAD reads it
        // on every call, so setObjKey changes the key used by the next show.
        objKey = "激励视频对象key";
        initCSJRewardVideoAD();
    }

    /**
     * 初始化激励视频工具对象
     */
    private void initCSJRewardVideoAD(){
        csjRewardVideoADObj = (CSJRewardVideoTool)Factoray.getInstance().getTool("CSJRewardVideoTool");
        csjRewardVideoADObj.setCodeId("949720471");
    }

    /**
     * 展示激励页面
     */
    public void showCSJRewardVideoAD(){
        csjRewardVideoADObj.setKey(objKey);
        csjRewardVideoADObj.showCSJRewardVideo();
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public CSJRewardVideoTool getCsjRewardVideoADObj() {
        return csjRewardVideoADObj;
    }

    public void setCsjRewardVideoADObj(CSJRewardVideoTool csjRewardVideoADObj) {
        this.csjRewardVideoADObj = csjRewardVideoADObj;
    }

}
