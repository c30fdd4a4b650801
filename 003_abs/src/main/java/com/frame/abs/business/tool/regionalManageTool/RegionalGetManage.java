/*
 * Looks up the region for the stored ip. startGet saves the ip to AppModifyFile and posts a
 * RegionalManage/getRegional request asynchronously. resultHandle parses the byte response, saves
 * the region and sends the completion message with an ip/regional map. A network failure or a
 * non-10000 code sends the fail message instead, leaving regional at its previous value.
 * setIpAddress must come before startGet, or the previous or empty ip is sent.
 */
package com.frame.abs.business.tool.regionalManageTool;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.InfoContent;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.Upload;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 区域临界拦截管理（工厂键RegionalManage）：IpAddressManage取得ip后，向服务器查询ip所在区域
 * （RegionalManage/getRegional），把ip和区域写入AppModifyFile，结果以RegionalGetCompleteMsg
 * 或RegionalGetFailMsg从RegionalManage发出。
 */
public class RegionalGetManage extends ToolsObjectBase {
    public static final String SENDER_ID = "RegionalManage";
    public static final String COMPLETE_MSG = "RegionalGetCompleteMsg";
    public static final String FAIL_MSG = "RegionalGetFailMsg";

    private String ipAddress = "";
    private String regional = "";

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress == null ? "" : ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getRegional() {
        return regional;
    }

    /** 开始查询区域 */
    public void startGet() {
        // The ip is written before the request, so it stays saved even when the region lookup
        // later fails.
        AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");
        appModifyFile.setIpAddress(ipAddress);
        appModifyFile.writeFile();

        // The agreement is filled with object key, message key and an InfoContent holding only ip,
        // serialized, and then sent as the single form field "data".
        RequestAgreement agreement = (RequestAgreement) Factoray.getInstance().getTool("RequestAgreement");
        InfoContent infoContent = new InfoContent();
        infoContent.setValue("ip", ipAddress);
        agreement.setServerObjKey("RegionalManage");
        agreement.setServerMsgKey("getRegional");
        agreement.setInfoContentObj(infoContent);
        agreement.objToJson();
        String dataParam = agreement.getAgreementJson();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", dataParam);

        // Only the byte-array onSuccess does any work; the string variant is empty, so a result is
        // handled only when the upload delivers bytes.
        HttpListener listener = new HttpListener() {
            @Override
            public void onProgress(String s, long progress, long max, Object handler) {
            }

            @Override
            public void onSuccess(String s, String str, Object handler) {
            }

            @Override
            public void onSuccess(String s, byte[] bytes, Object handler) {
                resultHandle(bytes);
            }

            @Override
            public void onFailure(String s, String strMsg, Object handler) {
                Factoray.getInstance().getMsgObject().sendMessage(FAIL_MSG, SENDER_ID, "", "");
            }
        };
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        Upload upload = (Upload) Factoray.getInstance().getTool(FrameKeyDefine.Upload);
        // The length passed is the char length of the JSON string.
        upload.beganAsynUpload(softInfo.getRequestDoMain(), "RegionalGetManage", paramsMap, dataParam.length(), listener, "");
    }

    private void resultHandle(byte[] bytes) {
        ReturnAgreement returnAgreement = new ReturnAgreement();
        returnAgreement.jsonToObj(bytes);
        // Anything other than exactly "10000", a null code included, counts as failure.
        if (!"10000".equals(returnAgreement.getErrorCode())) {
            Factoray.getInstance().getMsgObject().sendMessage(FAIL_MSG, SENDER_ID, "", "");
            return;
        }
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        // The region sits two levels down. The info content JSON holds a returnData string, which
        // is itself JSON, and its regional field is read.
        JSONObject content = jsonTool.jsonToObject(returnAgreement.getInfoContentObj().getJsonData());
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        regional = jsonTool.getString(data, "regional");

        // The region is persisted before the completion message is sent.
        AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");
        appModifyFile.setRegional(regional);
        appModifyFile.writeFile();

        Map<String, String> result = new HashMap<>();
        result.put("ip", ipAddress);
        result.put("regional", regional);
        // The payload is a fresh map keyed ip and regional, while failure messages carry an empty
        // string.
        Factoray.getInstance().getMsgObject().sendMessage(COMPLETE_MSG, SENDER_ID, "", result);
    }
}
