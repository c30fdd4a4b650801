/*
 * Downloads the ad-position configuration on request and reports the outcome. A start message from
 * AdConfigDownloadId triggers a DataSynchronizer download tagged with SYN_ID_CARD. The
 * synchronizer's success or failure reply is matched on that tag. On success, the reply is parsed
 * into the ADPositionManage model before the complete message is sent from AdConfigDownloadId;
 * otherwise the fail message is sent from the same id.
 */
package com.frame.abs.business.view.tool;

import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.adManage.ADPositionManage;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告业务：启动时下载广告位配置（ADPositionManage）。
 * 收AdConfigDownloadStartMsg（AdConfigDownloadId）后经数据同步器下载，成功发AdConfigDownloadCompleteMsg，
 * 失败发AdConfigDownloadFailMsg（都从AdConfigDownloadId发出，启动模块BaseDataHandle等待）。
 */
public class BusinessAD extends BussinessObjectBase {
    public static final String AD_CONFIG_ID = "AdConfigDownloadId";
    /** 数据同步应答的接收标识 */
    public static final String SYN_ID_CARD = "BusinessAD_广告配置";

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        // Each branch matches both the sender id and the key; any other combination is ignored.
        if (AD_CONFIG_ID.equals(msgUid) && "AdConfigDownloadStartMsg".equals(msgKey)) {
            startAdConfigDownload();
        } else if (SYN_ID_CARD.equals(msgUid) && "DataSynchronizerDowload".equals(msgKey)) {
            adConfigResultHandle(obj);
        } else if (SYN_ID_CARD.equals(msgUid) && "DataSynchronizerDowloadFail".equals(msgKey)) {
            Factoray.getInstance().getMsgObject().sendMessage("AdConfigDownloadFailMsg", AD_CONFIG_ID, "", "");
        }
    }

    private void startAdConfigDownload() {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        // The empty map adds no extra request fields. Replies are expected under SYN_ID_CARD,
        // which receiveMsg matches to route success and failure.
        dataSynchronizer.startSyn("ADPositionManage", "download", SYN_ID_CARD, new HashMap<String, String>());
    }

    private void adConfigResultHandle(Object obj) {
        // A reply that is not a map is treated as an empty map, so its errCode lookup yields null
        // and the fail message is sent.
        Map<?, ?> result = obj instanceof Map ? (Map<?, ?>) obj : new HashMap<>();
        // errCode must equal the string "10000"; any other value or type takes the fail branch.
        if ("10000".equals(result.get("errCode"))) {
            // 数据同步器的类型转换不认识广告位配置，这里从应答协议取内容解析
            ReturnAgreement returnAgreement = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");
            ADPositionManage adPositionManage = (ADPositionManage) Factoray.getInstance().getModel("ADPositionManage");
            // The model is filled before the complete message goes out, so listeners of that
            // message can read the new configuration.
            adPositionManage.jsonToObject(returnAgreement.getInfoContentObj().getJsonData());
            Factoray.getInstance().getMsgObject().sendMessage("AdConfigDownloadCompleteMsg", AD_CONFIG_ID, "", "");
        } else {
            Factoray.getInstance().getMsgObject().sendMessage("AdConfigDownloadFailMsg", AD_CONFIG_ID, "", "");
        }
    }
}
