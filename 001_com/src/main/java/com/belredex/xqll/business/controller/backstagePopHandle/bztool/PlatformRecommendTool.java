/*
 * Wraps the platform-recommend reward. Whether it is on, and its money, come from the BelreDexSDK
 * singleton. Claim status is fetched, and claims are sent, through the model-free synchronizer to
 * PlatformRecommendController, with the media key and media user ID. setSyncResult parses the
 * reply into PlatformRecommendAwardStateRecord, which isCanGetAward reads, so isCanGetAward
 * reflects the server only after a state sync has been applied.
 */
package com.belredex.xqll.business.controller.backstagePopHandle.bztool;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.serviceProcess.platformRecommend.bztool.PlatformRecommendAwardStateRecord;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 平台推荐：是否开启和奖励金额由媒体设置在BelreDexSDK上（setOpenPlatform、setPlatformRecommendAwardMoney）；
 * 领奖状态向服务器查询（PlatformRecommendController/getAwardState），领奖提交getAward，
 * 结果填入PlatformRecommendAwardStateRecord
 */
public class PlatformRecommendTool extends ToolsObjectBase {
    public static final String objKey = "PlatformRecommendTool";
    public static final String CONTROLLER = "PlatformRecommendController";

    public boolean isOpenPlatform() {
        return BelreDexSDK.getInstance().isOpenPlatform();
    }

    public String getAwardMoney() {
        String money = BelreDexSDK.getInstance().getPlatformRecommendAwardMoney();
        // A null money becomes an empty string, which moneyOf reads as 0.
        return money == null ? "" : money;
    }

    /**
     * 开启了平台推荐、奖励金额大于0且还没有领取
     */
    public boolean isCanGetAward() {
        // For example, money 0.5 on an open platform with no recorded claim gives true; an empty
        // or non-numeric money parses to 0 and gives false.
        return isOpenPlatform() && moneyOf(getAwardMoney()) > 0 && !getRecord().isGet();
    }

    public void startAwardStateSync(String idCard) {
        getSync().startSyn(CONTROLLER, "getAwardState", DataSynchronizer.DOWNLOAD, idCard, userParam());
    }

    public void startAwardGet(String idCard) {
        HashMap<String, String> param = userParam();
        // The claim adds the current award money to the media parameters and is sent as an upload
        // rather than a download.
        param.put("money", getAwardMoney());
        getSync().startSyn(CONTROLLER, "getAward", DataSynchronizer.UPLOAD, idCard, param);
    }

    /**
     * 同步结果消息的参数（DataSynchronizer的HashMap）里的returnData填入领奖状态
     *
     * @return 是否成功（errCode为10000且有返回数据）
     */
    public boolean setSyncResult(Object msgParam) {
        if (!(msgParam instanceof HashMap)) {
            return false;
        }
        Object content = ((HashMap<?, ?>) msgParam).get("returnData");
        // errCode must equal the string 10000; any other value, or a missing returnData, rejects
        // the reply without touching the record.
        if (content == null || !"10000".equals(((HashMap<?, ?>) msgParam).get("errCode"))) {
            return false;
        }
        JSONObject returnData;
        try {
            JSONObject obj = new JSONObject(content.toString());
            // Accepts both a wrapped and a bare payload. {returnData:{...}} uses the inner object,
            // and anything else is used whole. A wrapped value that is not an object yields null
            // and a false result.
            returnData = obj.has("returnData") ? obj.optJSONObject("returnData") : obj;
        } catch (Exception e) {
            return false;
        }
        if (returnData == null) {
            return false;
        }
        getRecord().jsonToObj(returnData.toString());
        return true;
    }

    protected HashMap<String, String> userParam() {
        HashMap<String, String> param = new HashMap<>();
        MediaInfoManage media = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        param.put("mediaKey", media.getMediaKey());
        param.put("mediaUserID", media.getUserID());
        return param;
    }

    public PlatformRecommendAwardStateRecord getRecord() {
        return (PlatformRecommendAwardStateRecord) Factoray.getInstance().getModel("PlatformRecommendAwardStateRecord");
    }

    protected com.belredex.xqll.business.model.tool.MFreeDataSynchronizer getSync() {
        DataSynchronizer sync = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        // Uses the synchronizer held by the DataSynchronizer tool under MODEL_FREE.
        return (com.belredex.xqll.business.model.tool.MFreeDataSynchronizer) sync.getDataSyncObj(DataSynchronizer.MODEL_FREE);
    }

    protected static float moneyOf(String money) {
        try {
            return Float.parseFloat(money);
        } catch (Exception e) {
            return 0;
        }
    }
}
