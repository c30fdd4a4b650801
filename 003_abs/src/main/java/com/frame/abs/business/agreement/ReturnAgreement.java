/*
 * Decodes a server reply. base64Decrypt turns the received text into bytes, and jsonToObj
 * AES-decrypts them with the same vector and key the request side uses. It then parses the JSON
 * and stores errCode, errMsg and each field of the nested content in a fresh InfoContent.
 */
package com.frame.abs.business.agreement;

import com.frame.abs.business.model.InfoContent;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.AesToolByte;
import com.frame.abs.frame.iteration.tools.Base64ToolByte;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

public class ReturnAgreement extends AgreementBase{

    private String errorCode;

    private String errorMsg;

    private String agreementContent;

    private String agreementJson;

    public ReturnAgreement(){
        this.setAgreementObjKey("ReturnAgreement");
        this.setInfoContentObj(new InfoContent());
    }

    /**
     * Expects AES ciphertext, such as the result of base64Decrypt, rather than the Base64 text.
     * The content field arrives as a JSON string, so it is parsed a second time. Each call
     * replaces infoContentObj, so keys from an earlier reply do not remain.
     */
    public void jsonToObj(byte[] json) {
        String jsonString = aesDecrypt(json);
        this.infoContentObj = null;
        this.infoContentObj = new InfoContent();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject=jsonTool.jsonToObject(jsonString);
        String contentStr = jsonTool.getString(jsonObject, "content");
        JSONObject contentObject=jsonTool.jsonToObject(contentStr);
        this.errorCode = jsonTool.getString(jsonObject, "errCode");
        this.errorMsg = jsonTool.getString(jsonObject, "errMsg");
        for(String key: jsonTool.getAttrsKey(contentObject)) {
            this.getInfoContentObj().setValue(key,  jsonTool.getString(contentObject, key));
        }

    }

    /**
     * getBytes converts the Base64 text with the platform default charset.
     */
    public byte[] base64Decrypt(String agreementJson){
        Base64ToolByte base64Tool = (Base64ToolByte)  Factoray.getInstance().getTool(FrameKeyDefine.Base64UtilByte);
        base64Tool.setCipherText(agreementJson.getBytes());
        base64Tool.decrypt();
        return base64Tool.getPlainText();

    }

    /**
     * Creates a new AesToolByte on each call instead of using the factory, and turns the plaintext
     * bytes into a String with the platform default charset.
     */
    public String aesDecrypt(byte[] base64Result){
        AesToolByte aesTool=new AesToolByte();
        aesTool.setVector("8298174980284712".getBytes());
        aesTool.setSecretKey("YOUR_AES_KEY_16B".getBytes());
        aesTool.setCipherText(base64Result);
        aesTool.decrypt();
        return new String(aesTool.getPlainText());
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getAgreementContent() {
        return agreementContent;
    }

    public String getAgreementJson() {
        return agreementJson;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setAgreementContent(String agreementContent) {
        this.agreementContent = agreementContent;
    }

    public void setAgreementJson(String agreementJson) {
        this.agreementJson = agreementJson;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
