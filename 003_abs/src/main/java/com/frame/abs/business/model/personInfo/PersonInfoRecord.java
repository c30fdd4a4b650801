/*
 * Keeps the logged-in user's profile and payout accounts. It is filled from the login or
 * modify-user response through jsonToObject. writeFile and readFile persist it as one flat JSON
 * object in a fixed file under the official directory, and both use fromJson and toJson so the
 * same key names are shared. clear resets memory only, and isLogin depends solely on a non-empty
 * token.
 */
package com.frame.abs.business.model.personInfo;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import org.json.JSONObject;

/**
 * 个人信息记录：登录（UserManage/login）返回的用户信息，保存在正式目录的personInfoFileName文件中
 */
public class PersonInfoRecord extends BusinessModelBase {
    /** 本地保存的文件名（LoginBusinessHandle清除用户时删除同名文件） */
    public static final String FILE_NAME = "personInfoFileName";

    /** 默认收款账号类型 */
    public static class DefultAccount {
        /**
         * Values match the account type strings stored in defualtAccount.
         */
        public static final String zfb = "zfb";
        public static final String weixin = "wx";
    }

    private String userId = "";
    private String loginToken = "";
    private String sdkUid = "";
    private String nickName = "";
    private String headImg = "";
    private String phoneNumber = "";
    /** "1"为新用户 */
    private String isNewUser = "";
    /** 首次启动（注册）时间，秒 */
    private String firthTimeToStart = "";
    /**
     * loginTime is the only numeric field; it goes to the file as a long and is read back only
     * when the key exists.
     */
    private long loginTime = 0;
    private String defualtAccount = "";
    private String alipayAccount = "";
    private String alipayRealName = "";
    private String weChatAccount = "";
    private String weChatRealName = "";

    /**
     * Downloads go to UserManage/login and uploads to UserManage/modifyUserInfo; both responses
     * are parsed the same way.
     */
    public PersonInfoRecord() {
        this.serverRequestObjKey = "UserManage";
        this.serverRequestMsgKey = "login";
        this.uploadServerRequestObjKey = "UserManage";
        this.uploadServerRequestMsgKey = "modifyUserInfo";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    /** 登录应答：content.returnData为用户信息json串 */
    @Override
    public void jsonToObject(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        // returnData is a JSON string nested in the response and is parsed a second time below.
        String returnData = jsonTool.getString(content, "returnData");
        JSONObject data = jsonTool.jsonToObject(returnData);
        // When returnData is missing or does not parse, every field stays as it was, so a bad
        // response does not clear the user.
        if (data == null) {
            return;
        }
        fromJson(jsonTool, data);
    }

    /** 修改用户信息的应答，格式同下载 */
    public void uploadJsonToObject(String json) {
        // Delegates to jsonToObject, so the modify response must also carry the full user object
        // in returnData.
        jsonToObject(json);
    }

    /**
     * Every string field is overwritten with JsonTool.getString's result, even for absent keys;
     * only loginTime is guarded.
     */
    private void fromJson(JsonTool jsonTool, JSONObject data) {
        userId = jsonTool.getString(data, "userId");
        // The JSON key is token while the field is loginToken. toJson writes the same key, so the
        // file and the server format agree.
        loginToken = jsonTool.getString(data, "token");
        sdkUid = jsonTool.getString(data, "sdkUid");
        nickName = jsonTool.getString(data, "nickName");
        headImg = jsonTool.getString(data, "headImg");
        phoneNumber = jsonTool.getString(data, "phoneNumber");
        isNewUser = jsonTool.getString(data, "isNewUser");
        firthTimeToStart = jsonTool.getString(data, "firthTimeToStart");
        defualtAccount = jsonTool.getString(data, "defualtAccount");
        alipayAccount = jsonTool.getString(data, "alipayAccount");
        alipayRealName = jsonTool.getString(data, "alipayRealName");
        weChatAccount = jsonTool.getString(data, "weChatAccount");
        weChatRealName = jsonTool.getString(data, "weChatRealName");
        // The guard keeps a locally set value, for example one set through setLoginTime before
        // writeFile, when the response lacks loginTime.
        if (data.has("loginTime")) {
            loginTime = jsonTool.getLong(data, "loginTime");
        }
    }

    /**
     * The keys here must match fromJson exactly, or a write-then-read round trip loses values.
     */
    private String toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("userId", userId);
            data.put("token", loginToken);
            data.put("sdkUid", sdkUid);
            data.put("nickName", nickName);
            data.put("headImg", headImg);
            data.put("phoneNumber", phoneNumber);
            data.put("isNewUser", isNewUser);
            data.put("firthTimeToStart", firthTimeToStart);
            data.put("defualtAccount", defualtAccount);
            data.put("alipayAccount", alipayAccount);
            data.put("alipayRealName", alipayRealName);
            data.put("weChatAccount", weChatAccount);
            data.put("weChatRealName", weChatRealName);
            data.put("loginTime", loginTime);
        } catch (Exception e) {
        }
        return data.toString();
    }

    private String getFilePath() {
        return EnvironmentTool.getInstance().getOfficialDir() + "/" + FILE_NAME;
    }

    /** 读本地保存的用户信息；没有文件时保持当前值 */
    public void readFile() {
        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(getFilePath());
        // A failed read, such as no saved file yet, keeps the current in-memory values.
        if (!fileTool.read()) {
            return;
        }
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject data = jsonTool.jsonToObject(fileTool.getFileContent());
        // Content that does not parse is ignored in the same way.
        if (data != null) {
            fromJson(jsonTool, data);
        }
    }

    /** 保存用户信息到本地 */
    public void writeFile() {
        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(getFilePath());
        // All fields are serialized, including empty ones, so a written file always carries every
        // key.
        fileTool.setFileContent(toJson());
        fileTool.write();
    }

    /** 清空内存中的用户信息（文件由调用者删除） */
    public void clear() {
        // After this, isLogin returns false until a token is set again.
        userId = "";
        loginToken = "";
        sdkUid = "";
        nickName = "";
        headImg = "";
        phoneNumber = "";
        isNewUser = "";
        firthTimeToStart = "";
        loginTime = 0;
        defualtAccount = "";
        alipayAccount = "";
        alipayRealName = "";
        weChatAccount = "";
        weChatRealName = "";
    }

    /**
     * Only the token counts: a record with a userId but an empty token is treated as logged out.
     */
    public boolean isLogin() {
        return !SystemTool.isEmpty(loginToken);
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getLoginToken() { return loginToken; }
    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
    public String getSdkUid() { return sdkUid; }
    public void setSdkUid(String sdkUid) { this.sdkUid = sdkUid; }
    public String getNickName() { return nickName; }
    public String getHeadImg() { return headImg; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getIsNewUser() { return isNewUser; }
    public String getFirthTimeToStart() { return firthTimeToStart; }
    public long getLoginTime() { return loginTime; }
    public void setLoginTime(long loginTime) { this.loginTime = loginTime; }
    public String getDefualtAccount() { return defualtAccount; }
    public void setDefualtAccount(String defualtAccount) { this.defualtAccount = defualtAccount; }
    public String getAlipayAccount() { return alipayAccount; }
    public void setAlipayAccount(String alipayAccount) { this.alipayAccount = alipayAccount; }
    public String getAlipayRealName() { return alipayRealName; }
    public void setAlipayRealName(String alipayRealName) { this.alipayRealName = alipayRealName; }
    public String getWeChatAccount() { return weChatAccount; }
    public void setWeChatAccount(String weChatAccount) { this.weChatAccount = weChatAccount; }
    public String getWeChatRealName() { return weChatRealName; }
    public void setWeChatRealName(String weChatRealName) { this.weChatRealName = weChatRealName; }
}
