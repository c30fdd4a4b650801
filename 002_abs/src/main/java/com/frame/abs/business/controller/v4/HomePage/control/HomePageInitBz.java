/*
 * Runs the home page start sequence on NormalHomepageOpen. It opens the home page, writes the
 * today-recommend text and starts a gold download through DataSynchronizer under its own id card.
 * It then sends the new-user check message and the home pre-request start message. The download
 * result comes back later as a message whose id is that id card, and goldSyncMsgHandle shows the
 * balance from the UserGoldSummary model only when the code is 10000. Both view managers are
 * fields shared by the open path and the result path.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.HomePage.view.HomePageManage;
import com.frame.abs.business.controller.v4.HomePage.view.HomePageTodayRecommendPageManage;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v5.planetland.bztool.PlanetLandTool;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.personInfo.UserGoldSummary;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页打开处理：NormalHomepageOpen打开4.0首页，显示今日推荐，向服务器同步用户金币（UserGoldSummary）
 * 并在返回后显示余额；随后发新人验证（NewPeopleVerifyMsg）和首页预请求链的开始消息（HomePageRequsetStartMsg）
 */
public class HomePageInitBz extends ComponentBase {
    /** 金币同步的辨识卡 */
    public static final String ID_CARD = "HomePageInitBz";
    protected HomePageManage homePageManage = new HomePageManage();
    protected HomePageTodayRecommendPageManage recommendPageManage = new HomePageTodayRecommendPageManage();

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = goldSyncMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    protected boolean openMsgHandle(String id, String msg, Object parameter) {
        if (!msg.equals("NormalHomepageOpen")) {
            return false;
        }
        // Opening comes first because openHomePage closes every page, and the texts written
        // afterwards belong to this page.
        homePageManage.openHomePage();
        recommendPageManage.setTodayRecommend(getTodayRecommend());
        // This only starts the request; the balance is written later, when the result message
        // arrives.
        syncUserGold();
        Factoray.getInstance().getMsgObject().sendMessage("NewPeopleVerifyMsg", "", "", "");
        Factoray.getInstance().getMsgObject().sendMessage("HomePageRequsetStartMsg", "", "", "");
        return true;
    }

    /** 金币同步结果：成功时显示余额 */
    protected boolean goldSyncMsgHandle(String id, String msg, Object parameter) {
        // Only results carrying this id card are handled; other DataSynchronizer results pass on
        // to other components.
        if (!id.equals(ID_CARD)) {
            return false;
        }
        if (msg.equals("DataSynchronizerDowload")) {
            // A parameter that is not a map gives a null code, which counts as failure and leaves
            // the balance text unchanged.
            Object errCode = parameter instanceof Map ? ((Map<?, ?>) parameter).get("errCode") : null;
            if ("10000".equals(errCode)) {
                UserGoldSummary userGoldSummary = (UserGoldSummary) Factoray.getInstance().getModel("UserGoldSummary");
                homePageManage.setGold(userGoldSummary.getUserLastGold());
            }
            // The result is claimed even when the code is not 10000, so no other component
            // receives it.
            return true;
        }
        // A failed download is claimed without changing anything or showing a tip.
        return msg.equals("DataSynchronizerDowloadFail");
    }

    protected void syncUserGold() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        HashMap<String, String> param = new HashMap<>();
        // The user id from PersonInfoRecord is the only request parameter.
        param.put("userId", personInfoRecord.getUserId());
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn("UserGoldSummary", "download", ID_CARD, param);
    }

    /** 今日推荐：第一个可以玩的任务，没有时引导去做任务 */
    protected String getTodayRecommend() {
        PlanetLandTool planetLandTool = (PlanetLandTool) Factoray.getInstance().getTool("PlanetLandTool");
        // If the tool or any playable task is missing, the fixed fallback text is used; otherwise
        // only the first task's name is shown.
        if (planetLandTool != null) {
            ArrayList<TaskBase> list = planetLandTool.getCanPLayTaskInfoList();
            if (list != null && !list.isEmpty()) {
                return "今日推荐：" + list.get(0).getTaskName();
            }
        }
        return "今日推荐：完成任务赚金币";
    }
}
