/*
 * Keeps a running tally of ad impressions and revenue between two kinds of upload trigger and
 * sends both through the model-free data synchronizer. Each trigger arrives as HttpApiStartUpload
 * and is routed by sender id. The ad-data path copies the message map to strings, updates the
 * tally under the object lock when the entry reports a successful show, adds the user id and
 * uploads. The income path snapshots and resets the tally under the same lock before uploading.
 */
package com.frame.abs.business.controller.adData;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告数据上报（业务对象键AdDataUploadHandle）：
 * 收HttpApiStartUpload（发送者AdUploadDataSyncMsg，参数ControlMsgParam含统计项）上报广告统计
 * （AdManage/uploadAdData）；展示成功（mediaSucNum）时累计收益（winMoney为千次价格）；
 * 收HttpApiStartUpload（发送者DaRenIncomeCountSyncMsg）把累计的收益和展示数上报
 * （AdManage/uploadDaRenIncome）后清零。结果回给AdDataUploadHandle_*。
 */
public class AdDataUploadHandle extends BussinessObjectBase {
    public static final String AD_UPLOAD_ID = "AdUploadDataSyncMsg";
    public static final String INCOME_UPLOAD_ID = "DaRenIncomeCountSyncMsg";
    /** 累计的收益（元）与展示数 */
    private double income = 0;
    private int showNum = 0;

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        if (!"HttpApiStartUpload".equals(msgKey)) {
            return;
        }
        if (AD_UPLOAD_ID.equals(msgUid)) {
            adDataUpload(obj);
        } else if (INCOME_UPLOAD_ID.equals(msgUid)) {
            incomeUpload();
        }
    }

    private void adDataUpload(Object obj) {
        // Anything other than a ControlMsgParam wrapping a Map is ignored, and nothing is
        // uploaded.
        if (!(obj instanceof ControlMsgParam) || !(((ControlMsgParam) obj).getParam() instanceof Map)) {
            return;
        }
        Map<?, ?> paramMap = (Map<?, ?>) ((ControlMsgParam) obj).getParam();
        HashMap<String, String> param = new HashMap<>();
        for (Map.Entry<?, ?> entry : paramMap.entrySet()) {
            // String.valueOf turns null keys or values into the text null, so every value sent is
            // a non-null string.
            param.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        // Only the presence of mediaSucNum matters, not its value.
        if (param.containsKey("mediaSucNum")) {
            // The lock pairs with incomeUpload, so a snapshot and reset cannot fall between a
            // showNum increment and its income.
            synchronized (this) {
                showNum++;
                try {
                    // Example: winMoney 12.5, a price per thousand shows, adds 0.0125 to income; a
                    // missing winMoney makes parseDouble throw NullPointerException, a non-numeric
                    // one NumberFormatException, and only showNum grows.
                    income += Double.parseDouble(param.get("winMoney")) / 1000;
                } catch (Exception e) {
                    // 没有价格的展示只计展示数
                }
            }
        }
        param.put("userId", getUserId());
        upload("uploadAdData", "AdDataUploadHandle_广告数据", param);
    }

    private void incomeUpload() {
        HashMap<String, String> param = new HashMap<>();
        synchronized (this) {
            // Sent as Double.toString text, such as 0.0125; values below 0.001 appear in exponent
            // form, such as 1.0E-4.
            param.put("income", String.valueOf(income));
            param.put("showNum", String.valueOf(showNum));
            // Reset under the same lock as the read, so shows counted after this point go into the
            // next report.
            income = 0;
            showNum = 0;
        }
        param.put("userId", getUserId());
        upload("uploadDaRenIncome", "AdDataUploadHandle_收益", param);
    }

    private void upload(String serverMsgKey, String idCard, HashMap<String, String> param) {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        // Looks up the DataSyncModelFreeUse synchronizer inside the DataSynchronizer tool; when it
        // is absent, nothing is sent.
        MFreeDataSynchronizer freeDataSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
        if (freeDataSynchronizer != null) {
            freeDataSynchronizer.startSyn("AdManage", serverMsgKey, "upload", idCard, param);
        }
    }

    private String getUserId() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        String userId = personInfoRecord == null ? null : personInfoRecord.getUserId();
        // Falls back to an empty user id when the model or its id is missing, so uploads still go
        // out.
        return userId == null ? "" : userId;
    }
}
