/*
 * Downloads the UserGoldSummary model through the base polling loop. The first successful result
 * ends the round, because isCustomStop only checks isNetWork.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

/**
 * 用户金币汇总初始化监听：同步UserGoldSummary模型（TaskManage/getCurUserGoldSum），同步成功即结束
 */
public class MonitorUserGoldSumInitHandle extends CustomApplicationMonitorBase {

    public MonitorUserGoldSumInitHandle(String receiveObjKey, int allNum, int muchGetNum, int delayTime) {
        super(receiveObjKey, allNum, muchGetNum, delayTime);
    }

    @Override
    public boolean isCustomStop() {
        return isNetWork;
    }

    @Override
    public boolean isTimeToolHandle() {
        // The request is sent on every tick until a successful result arrives.
        return !isNetWork;
    }

    @Override
    public void timeToolHandle() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", personInfoRecord.getUserId());
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        // The result is tagged with idCard, so it comes back to the base class's sync handler,
        // which sets isNetWork and completes the round.
        dataSynchronizer.startSyn("UserGoldSummary", "download", idCard, param);
    }

    @Override
    public void networkSucHandle() {
    }
}
