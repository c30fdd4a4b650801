/*
 * Builds an outgoing request. objToJson gathers the server keys, the InfoContent payload and
 * identifying fields from shared tools and the user record into JSON. It then AES-encrypts that
 * text, hashes the ciphertext plus a fixed salt with MD5, appends the digest and Base64-encodes
 * the whole. Callers set the server keys and InfoContent, call objToJson, then read
 * getAgreementJson; each call overwrites the previous result.
 */
package com.frame.abs.business.agreement;

import com.frame.abs.business.ModelObjKey;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.tool.PhoneInfo;
import com.frame.abs.business.tool.UpdateConfigGetTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.AesTool;
import com.frame.abs.frame.iteration.tools.Base64ToolByte;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.Md5ToolByte;
import com.frame.abs.frame.iteration.tools.SystemTool;

import org.json.JSONObject;

public class RequestAgreement extends AgreementBase{

    private String serverMsgKey;

    private String serverObjKey;

    private String agreementJson;

    private String loginTime;

    private final SoftInfo softInfo;

    private final PersonInfoRecord personInfoRecord;

    private final AppModifyFile appModifyFile;

    /**
     * SoftInfo, PersonInfoRecord and AppModifyFile are fetched once here and reused by every
     * objToJson call, whereas PhoneInfo and UpdateConfigGetTool are fetched on each call.
     */
    public RequestAgreement() {
        this.softInfo = (SoftInfo)Factoray.getInstance().getTool("SoftInfo");
        this.personInfoRecord = (PersonInfoRecord)Factoray.getInstance().getModel(ModelObjKey.PERSON_INFO_RECORD);
        this.appModifyFile = (AppModifyFile)Factoray.getInstance().getTool("AppModifyFile");
    }

    /**
     * This class never sets infoContentObj, so setInfoContentObj must be called first. If it is
     * not, the null payload throws inside the try and goes to the catch path.
     */
    public void objToJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            final PhoneInfo phoneInfo=(PhoneInfo) Factoray.getInstance().getTool("PhoneInfo");
            jsonObject.put("msgkey",this.getServerMsgKey());
            jsonObject.put("objkey",this.getServerObjKey());
            jsonObject.put("content",this.infoContentObj.getJsonObj());
            jsonObject.put("reqVersion",this.softInfo.getVersionId());
            // Whole seconds from the current clock, computed by integer division: 12345678 ms
            // becomes 12345. The loginTime field is not read here.
            jsonObject.put("loginTime", SystemTool.currentTimeMillis()/1000);
            jsonObject.put("appId",this.softInfo.getSoftId());
            jsonObject.put("channelId",this.appModifyFile.getChannel());
            jsonObject.put("token",this.personInfoRecord.getLoginToken());
            jsonObject.put("uid",this.personInfoRecord.getUserId());
            jsonObject.put("imei",phoneInfo.getEquipmentNumber());
            jsonObject.put("jarVersion",((UpdateConfigGetTool)Factoray.getInstance().getTool("UpdateConfigGetTool")).getJarVersion());
        } catch (Exception e) {
            e.printStackTrace();
            final TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            String content="RequestAgreement.objToJson异常";
            tipsManage.setTipsInfo(content);
            tipsManage.setSureText("立即反馈");
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
        }
        JsonTool jsonTool = new JsonTool();
        String json = jsonTool.objectToString(jsonObject);

        // AES ciphertext followed by MD5(ciphertext + salt), Base64-encoded as a whole
        byte[] aes_data=this.aesEncode(json);
        // The order is fixed: the digest covers the AES ciphertext, not the JSON text, and both
        // are joined before Base64.
        String md5_data=this.md5Encode(aes_data);
        byte[] base64_data=this.base64Encode(aes_data, md5_data);
        this.agreementJson = new String(base64_data);
    }

    /**
     * Encrypts the JSON text, which arrives in a parameter named cipherText, after setting a fixed
     * vector and key on the shared tool. ReturnAgreement.aesDecrypt uses the same two values, so
     * they must change together.
     */
    private byte[] aesEncode(String cipherText){
        AesTool aesTool = (AesTool) Factoray.getInstance().getTool(FrameKeyDefine.AesUtil);
        aesTool.setVector("8298174980284712");
        aesTool.setSecretKey("YOUR_AES_KEY_16B");

        aesTool.setPlainText(cipherText);
        aesTool.encryption();
        return aesTool.getCipherText();

    }

    /**
     * The hashed buffer is the ciphertext followed by the salt bytes. A 48-byte ciphertext and a
     * 13-byte salt give 61 bytes, with the ciphertext at offsets 0–47 and the salt at 48–60.
     */
    private String md5Encode(byte[] cipherText){
        Md5ToolByte md5Tool = (Md5ToolByte)  Factoray.getInstance().getTool(FrameKeyDefine.Md5UtilByte);
        byte[] md5Byte="YOUR_MD5_SALT".getBytes();
        int iCheckLen="YOUR_MD5_SALT".getBytes().length;
        int iChiperLen1 = cipherText.length;
        byte[] target = new byte[iChiperLen1 + iCheckLen];
        System.arraycopy(cipherText, 0, target, 0, iChiperLen1);
        System.arraycopy(md5Byte, 0, target, iChiperLen1, iCheckLen);
        md5Tool.setPlainText(target);
        md5Tool.encryption();
        return md5Tool.getCipherText();
    }

    /**
     * Puts the ciphertext first, then the digest string's bytes in the default charset. A 48-byte
     * ciphertext and an m-byte digest give a 48+m-byte buffer before encoding.
     */
    private byte[] base64Encode(byte[] aesCipherText,String md5CipherText){
        Base64ToolByte base64Tool = (Base64ToolByte) Factoray.getInstance().getTool(FrameKeyDefine.Base64UtilByte);
        int iMd5Len=md5CipherText.getBytes().length;
        int iChipLen=aesCipherText.length;
        byte[] target = new byte[iChipLen + iMd5Len];
        System.arraycopy(aesCipherText, 0, target, 0, iChipLen);
        System.arraycopy(md5CipherText.getBytes(), 0, target, iChipLen, iMd5Len);
        base64Tool.setPlainText(target);
        base64Tool.encryption();
        return base64Tool.getCipherText();

    }

    public void setServerMsgKey(String serverMsgKey) {
        this.serverMsgKey = serverMsgKey;
    }

    public void setServerObjKey(String serverObjKey) {
        this.serverObjKey = serverObjKey;
    }

    public String getServerMsgKey() {
        return serverMsgKey;
    }

    public String getServerObjKey() {
        return serverObjKey;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getAgreementJson() {
        return agreementJson;
    }
}
