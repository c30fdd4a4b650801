/*
 * Model for newly arrived withdrawal cards behind the home-page guide popup, fetched from
 * CardManage/getNewCashCardInfo. jsonToObj restores the defaults through initData, then reads the
 * count, title, description, amount, must-flag and its explanation from the nested returnData
 * text. The default count of 0 is what remains when no data was parsed.
 */
package com.frame.abs.business.model.v9.card;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 新到账的提现卡（首页新提现卡引导弹窗）：num张新卡，标题、描述、金额；isMust为真时弹窗不能关闭，mustDesc为不能关闭的说明
 * 服务器 CardManage/getNewCashCardInfo，应答content.returnData（JSON文本）里是各字段
 */
public class NewCashCardInfo extends BusinessModelBase {
    public static final String objKey = "NewCashCardInfo";
    /**
     * Number of new cards; stays 0 unless a response supplies it.
     */
    protected int num = 0;
    protected String showTitle = "";
    protected String showDesc = "";
    /**
     * Amount kept as text, default "0"; nothing here formats it.
     */
    protected String money = "0";
    protected boolean isMust = false;
    protected String mustDesc = "";

    public NewCashCardInfo() {
        this.serverRequestObjKey = "CardManage";
        this.serverRequestMsgKey = "getNewCashCardInfo";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        // Resetting first stops an earlier popup's title or must-flag from carrying into a
        // response that has no data.
        initData();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        if (content == null) {
            return;
        }
        // The outer JSON holds returnData as a string, which is parsed again; a null result at
        // either step ends parsing with the defaults in place.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        if (data == null) {
            return;
        }
        num = jsonTool.getInt(data, "num");
        showTitle = jsonTool.getString(data, "showTitle");
        showDesc = jsonTool.getString(data, "showDesc");
        money = jsonTool.getString(data, "money");
        // Stays false unless the parsed data sets it.
        isMust = jsonTool.getBool(data, "isMust");
        mustDesc = jsonTool.getString(data, "mustDesc");
    }

    /** 恢复默认值 */
    public void initData() {
        num = 0;
        showTitle = "";
        showDesc = "";
        money = "0";
        isMust = false;
        mustDesc = "";
    }

    public int getNum() {
        return num;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getShowDesc() {
        return showDesc;
    }

    public String getMoney() {
        return money;
    }

    public boolean isMust() {
        return isMust;
    }

    public String getMustDesc() {
        return mustDesc;
    }
}
