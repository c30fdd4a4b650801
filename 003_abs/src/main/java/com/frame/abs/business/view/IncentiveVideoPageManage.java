/*
 * Shows a reward video on demand. Each call fetches CSJRewardVideoTool from Factoray and sets its
 * key and code id right before showing, so the call does not rely on earlier settings made on the
 * tool.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.adTool.csj.CSJRewardVideoTool;

public class IncentiveVideoPageManage extends BusinessViewBase{

    /**
     * 展示激励视频
     */
    public void displayIncentiveVideoPage() {
        CSJRewardVideoTool csjRewardVideoTool = (CSJRewardVideoTool)Factoray.getInstance().getTool("CSJRewardVideoTool");
        csjRewardVideoTool.setKey("测试使用对象Key");
        csjRewardVideoTool.setCodeId("949720471");
        csjRewardVideoTool.showCSJRewardVideo();
    }

}
