/*
 * Decodes one server reply into an error code, a message and content text. jsonToObj reverses the
 * request encoding in order: Base64, then AES with the same key and vector, then JSON parsing.
 * Afterwards, isSuccess and the getters describe only the latest reply.
 */
package com.belredex.xqll.business.controller.agreement;

import com.belredex.xqll.business.LocalFileInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.AesTool;
import com.belredex.xqll.frame.iteration.tools.Base64ToolByte;

import org.json.JSONObject;

/**
 * SDK的返回协议：回答为Base64(AES(JSON))，JSON为{errCode, errMsg, content}；
 * errCode为"10000"时成功，content是返回的数据（对象或JSON文本）。解不开时errCode为"-1"
 */
public class ReturnAgreement extends ToolsObjectBase {
    public static final String SUCCESS = "10000";
    public static final String DECODE_ERROR = "-1";

    protected String errorCode = DECODE_ERROR;
    protected String errorMsg = "";
    protected String content = "";

    public void jsonToObj(byte[] data) {
        // The results are reset first, so any early return leaves the decode-error state instead
        // of the previous reply's values.
        errorCode = DECODE_ERROR;
        errorMsg = "返回数据无法解析";
        content = "";
        Base64ToolByte base64Tool = (Base64ToolByte) Factoray.getInstance().getTool(FrameKeyDefine.Base64UtilByte);
        base64Tool.setCipherText(data);
        if (!base64Tool.decrypt()) {
            return;
        }
        AesTool aesTool = (AesTool) Factoray.getInstance().getTool(FrameKeyDefine.AesUtil);
        aesTool.setVector(LocalFileInfo.m_aesVector);
        aesTool.setSecretKey(LocalFileInfo.m_aesKey);
        aesTool.setCipherText(base64Tool.getPlainText());
        if (!aesTool.decrypt()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(aesTool.getPlainText());
            // A reply without errCode counts as a decode error, and a missing errMsg becomes
            // empty.
            errorCode = json.optString("errCode", DECODE_ERROR);
            errorMsg = json.optString("errMsg", "");
            Object value = json.opt("content");
            // Absent content or a JSON null becomes an empty string, while an object or array is
            // kept as its JSON text.
            content = value == null || value == JSONObject.NULL ? "" : value.toString();
        } catch (Exception e) {
            // A parse failure leaves errorMsg at the could-not-parse text set at the start.
            errorCode = DECODE_ERROR;
        }
    }

    public boolean isSuccess() {
        return SUCCESS.equals(errorCode);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 返回的数据（JSON文本），没有时为空串
     */
    public String getContent() {
        return content;
    }
}
