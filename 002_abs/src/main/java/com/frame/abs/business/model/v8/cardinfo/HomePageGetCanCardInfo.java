/*
 * Requests the card the user can use on the home page, through the shared base with the message
 * key getCanUseCardInfo.
 */
package com.frame.abs.business.model.v8.cardinfo;

/**
 * 首页：用户可以使用的卡牌（cardType为空表示没有可用卡）
 * 服务器 CardManage/getCanUseCardInfo，应答content.returnData（JSON文本）里是各字段（见CardTypeNameInfoBase）
 */
public class HomePageGetCanCardInfo extends CardTypeNameInfoBase {
    public static final String objKey = "HomePageGetCanCardInfo";

    public HomePageGetCanCardInfo() {
        super("getCanUseCardInfo");
    }
}
