/*
 * Builds one encrypted request body for the server. Callers call clear, set the controller,
 * method, keys and content pairs, call objToJson, and then read the Base64 text with
 * getAgreementJson. All of these are plain instance fields with no locking, so filling one
 * instance from two places at once mixes the requests. objToJson assembles the JSON and
 * AES-encrypts it. It then appends the hex MD5 of the ciphertext plus a salt and Base64-encodes
 * the whole.
 */
package com.belredex.xqll.business.controller.agreement;

import com.belredex.xqll.business.LocalFileInfo;
import com.belredex.xqll.business.controller.UpdateConfigGetTool;
import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.AesTool;
import com.belredex.xqll.frame.iteration.tools.Base64ToolByte;
import com.belredex.xqll.frame.iteration.tools.Md5ToolByte;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK的请求协议。请求JSON：controller、method（接口）、objkey、msgkey（模型同步时为模型KEY和
 * download/upload）、content（参数）、reqVersion、useAppId、time。
 * 加密：AES(m_aesKey, m_aesVector)密文，接上MD5(密文+m_md5Key)的十六进制，整体Base64，
 * 以表单字段data（LocalFileInfo.REQUEST_PARAM）POST
 */
public class RequestAgreement extends ToolsObjectBase {
    protected String controller = "";
    protected String method = "";
    protected String serverObjKey = "";
    protected String serverMsgKey = "";
    /**
     * A LinkedHashMap keeps the parameters in the order they were first set when they go into the
     * content object.
     */
    protected Map<String, String> content = new LinkedHashMap<>();
    protected String agreementJson = "";

    /**
     * 开始一个新请求：清空参数
     */
    public void clear() {
        controller = "";
        method = "";
        serverObjKey = "";
        serverMsgKey = "";
        content = new LinkedHashMap<>();
        agreementJson = "";
    }

    /**
     * Each null setter argument becomes an empty string, because org.json drops a key whose put
     * value is null and the request would then lack that field.
     */
    public void setController(String controller) {
        this.controller = controller == null ? "" : controller;
    }

    public void setMethod(String method) {
        this.method = method == null ? "" : method;
    }

    public void setServerObjKey(String serverObjKey) {
        this.serverObjKey = serverObjKey == null ? "" : serverObjKey;
    }

    public void setServerMsgKey(String serverMsgKey) {
        this.serverMsgKey = serverMsgKey == null ? "" : serverMsgKey;
    }

    public void setInfoContent(String key, String value) {
        // A null value is stored as an empty string. A repeated key replaces the old value but
        // keeps its original insertion position.
        content.put(key, value == null ? "" : value);
    }

    /**
     * 组成请求JSON并加密，结果由getAgreementJson取
     */
    public void objToJson() {
        JSONObject json = new JSONObject();
        try {
            // Both tools are looked up on every call. If either is missing, reqVersion falls back
            // to the version constant and useAppId falls back to an empty string.
            SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool(SoftInfo.objKey);
            UpdateConfigGetTool config = (UpdateConfigGetTool) Factoray.getInstance().getTool("UpdateConfigGetTool");
            json.put("controller", controller);
            json.put("method", method);
            json.put("objkey", serverObjKey);
            json.put("msgkey", serverMsgKey);
            json.put("content", new JSONObject(content));
            json.put("reqVersion", config != null ? config.getVersion() : LocalFileInfo.SOFT_VERSION);
            json.put("useAppId", softInfo != null && softInfo.getUseAppId() != null ? softInfo.getUseAppId() : "");
            // The time is sent in whole seconds; for example, 12345678 ms becomes 12345.
            json.put("time", SystemTool.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order matters: the MD5 is taken over this ciphertext, and base64Encode then appends
        // that hex text after the same ciphertext.
        byte[] cipher = aesEncode(json.toString());
        String md5 = md5Encode(cipher);
        agreementJson = new String(base64Encode(cipher, md5), StandardCharsets.UTF_8);
    }

    public String getAgreementJson() {
        return agreementJson;
    }

    /**
     * The vector and key are set on every call, so the result never depends on earlier settings
     * left on the tool.
     */
    protected byte[] aesEncode(String text) {
        AesTool aesTool = (AesTool) Factoray.getInstance().getTool(FrameKeyDefine.AesUtil);
        aesTool.setVector(LocalFileInfo.m_aesVector);
        aesTool.setSecretKey(LocalFileInfo.m_aesKey);
        aesTool.setPlainText(text);
        aesTool.encryption();
        return aesTool.getCipherText();
    }

    protected String md5Encode(byte[] cipher) {
        // The salt goes after the ciphertext. With 32 cipher bytes and a 16-byte salt, target has
        // 48 bytes and the salt sits at indexes 32 to 47.
        byte[] salt = LocalFileInfo.m_md5Key.getBytes(StandardCharsets.UTF_8);
        byte[] target = new byte[cipher.length + salt.length];
        System.arraycopy(cipher, 0, target, 0, cipher.length);
        System.arraycopy(salt, 0, target, cipher.length, salt.length);
        Md5ToolByte md5Tool = (Md5ToolByte) Factoray.getInstance().getTool(FrameKeyDefine.Md5UtilByte);
        md5Tool.setPlainText(target);
        md5Tool.encryption();
        return md5Tool.getCipherText();
    }

    /**
     * Builds the ciphertext followed by the digest text. A 32-character hex MD5 adds 32 bytes, so
     * 48 cipher bytes give an 80-byte array before Base64.
     */
    protected byte[] base64Encode(byte[] cipher, String md5) {
        byte[] md5Bytes = md5.getBytes(StandardCharsets.UTF_8);
        byte[] target = new byte[cipher.length + md5Bytes.length];
        System.arraycopy(cipher, 0, target, 0, cipher.length);
        System.arraycopy(md5Bytes, 0, target, cipher.length, md5Bytes.length);
        Base64ToolByte base64Tool = (Base64ToolByte) Factoray.getInstance().getTool(FrameKeyDefine.Base64UtilByte);
        base64Tool.setPlainText(target);
        base64Tool.encryption();
        return base64Tool.getCipherText();
    }
}
