/*
 * Keeps a small set of app-level values, namely the privacy consent flag, device id, IP address,
 * region, install time, channel and per-user withdrawal counts. It persists them as one JSON
 * object in AppModifyFile.txt under the official directory. The constructor loads the file through
 * init(), and writeFile() rewrites the whole object from the current fields. Plain setters change
 * only memory, while modifyPrivacyIsAgree(), setLocalIMEid() and setUserIdTimes() also save, so
 * any other change needs an explicit writeFile() call to survive a restart.
 */
package com.frame.appTest.mode.softInfo;

import com.frame.appTest.frame.base.DataModeObjectBase;
import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.iteration.FrameKeyDefine;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.FileTool;
import com.frame.appTest.frame.iteration.tools.JsonTool;
import com.frame.appTest.frame.iteration.tools.LogManagement;
import com.frame.appTest.frame.iteration.tools.SystemTool;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AppModifyFile extends DataModeObjectBase {

    //0、隐私政策是否同意
    private String privacyIsAgree = "";

    //1、唯一识别码
    private String IMEid = "";

    //记录ip地址
    private String ipAddress = "";

    //3、地区（安卓API）
    private String regional = "";

    //4、App安装时间
    private String installTime = "";

    //5、App安装渠道
    private String Channel = "";

    //6、用户的提现次数
    private Map<String, Integer> userWithdrawalTimeRecord = new HashMap<>();


    public AppModifyFile() {
        // Loading happens on construction, so each new instance reads the file again.
        init();
    }

    public void init() {
        FileTool tool = new FileTool();
        tool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/AppModifyFile.txt");

        // If the file can't be read or is empty, every field keeps its empty-string default and
        // the count map stays empty.
        if (tool.read()) {
            String content = tool.getFileContent();
            if (!SystemTool.isEmpty(content)) {
                JsonTool jsonTool = new JsonTool();
                JSONObject jobj = jsonTool.jsonToObject(content);
                // The file key is lowercase "channel" while the field is Channel; writeFile() uses
                // the same key.
                Channel = jsonTool.getString(jobj, "channel");
                privacyIsAgree = jsonTool.getString(jobj, "privacyIsAgree");
                IMEid = jsonTool.getString(jobj, "IMEid");
                ipAddress = jsonTool.getString(jobj, "ipAddress");
                regional = jsonTool.getString(jobj, "regional");
                installTime = jsonTool.getString(jobj, "installTime");
                JSONObject userWithdrawalTimesJobj = jsonTool.getObj(jobj, "userWithdrawalTimeRecord");
                if (userWithdrawalTimesJobj != null) {
                    for (String key : jsonTool.getAttrsKey(userWithdrawalTimesJobj)) {
                        String value = jsonTool.getString(userWithdrawalTimesJobj, key);
                        // Counts are read as strings and parsed with Integer.parseInt, so each
                        // stored value must be integer text.
                        userWithdrawalTimeRecord.put(key, Integer.parseInt(value));
                    }
                }
            }
        }
    }


    /**
     * Consent is stored as the string "true" and saved at once.
     */
    public void modifyPrivacyIsAgree() {
        this.setPrivacyIsAgree("true");
        this.writeFile();
    }


    public void setLocalIMEid(String IMEI) {
        // Only the first id is kept: once IMEid is non-empty, later calls leave both it and the
        // file unchanged.
        if (SystemTool.isEmpty(IMEid)) {
            IMEid = IMEI;
            writeFile();
        }
    }

    public void writeFile() {
        // The object is rebuilt from every field on each call, so the file always holds the full
        // current state rather than a single change.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("privacyIsAgree", privacyIsAgree);
            jobj.put("IMEid", IMEid);
            jobj.put("ipAddress", ipAddress);
            jobj.put("regional", regional);
            jobj.put("installTime", installTime);
            jobj.put("channel", Channel);
            JSONObject userWithdrawalTimesJSONObject = new JSONObject();
            Set<String> userIds = userWithdrawalTimeRecord.keySet();
            for (String userId : userIds) {
                userWithdrawalTimesJSONObject.put(userId, userWithdrawalTimeRecord.get(userId));
            }
            jobj.put("userWithdrawalTimeRecord", userWithdrawalTimesJSONObject);
        } catch (Exception e) {
            e.printStackTrace();
            LogManagement log = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            log.LogPrintln("SoftInfo", "writeFile", "1", "3", "新增存储app修改信息类读取错误");
        }

        // If building the JSON failed above, whatever had already been put is still serialized and
        // written.
        String s = ((JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil)).objectToString(jobj);

        FileTool tool = new FileTool();
        tool.setFileContent(s);

        try {
            // This is the same path init() reads, so the next construction reads back what is
            // written here.
            tool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/AppModifyFile.txt");
            tool.write();
        } catch (Exception e) {
            e.printStackTrace();
            LogManagement log = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            log.LogPrintln("SoftInfo", "writeFile", "2", "3", "新增存储app修改信息类错误");
        }
    }

    /**
     * 获取用户提现次数
     *
     * @param codeId 用户Id
     */
    public Integer getUserIdTimes(String codeId) {
        // An unknown user id counts as 0 withdrawals.
        if (userWithdrawalTimeRecord.containsKey(codeId)) {
            return userWithdrawalTimeRecord.get(codeId);
        }
        return 0;
    }

    /**
     * 增加用户提现次数
     *
     * @param codeId 用户Id
     */
    public void setUserIdTimes(String codeId) {
        int userIdTimes = getUserIdTimes(codeId);
        // Increments and saves at once: an absent id goes to 1, and a count of 2 goes to 3.
        userWithdrawalTimeRecord.put(codeId, userIdTimes + 1);
        writeFile();
    }

    public String getPrivacyIsAgree() {
        return privacyIsAgree;
    }

    public void setPrivacyIsAgree(String privacyIsAgree) {
        this.privacyIsAgree = privacyIsAgree;
    }

    public String getIMEid() {
        return IMEid;
    }

    public void setIMEid(String IMEid) {
        this.IMEid = IMEid;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getRegional() {
        return regional;
    }

    public void setRegional(String regional) {
        this.regional = regional;
    }

    public String getInstallTime() {
        return installTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public Map<String, Integer> getUserWithdrawalTimeRecord() {
        // Returns the live map, so changes made through it alter the counts but are not saved
        // until writeFile() runs.
        return userWithdrawalTimeRecord;
    }

    public void setUserWithdrawalTimeRecord(Map<String, Integer> userWithdrawalTimeRecord) {
        // Replaces the map reference in memory only; writeFile() must be called to persist it.
        this.userWithdrawalTimeRecord = userWithdrawalTimeRecord;
    }
}
