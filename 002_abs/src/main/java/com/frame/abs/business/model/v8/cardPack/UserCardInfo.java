/*
 * Requests the card the user is using now; it only passes the CardManage message key
 * getUserCardInfo to the shared base, which does the parsing.
 */
package com.frame.abs.business.model.v8.cardPack;

import com.frame.abs.business.model.v8.cardinfo.CardTypeNameInfoBase;

/**
 * 用户当前正在使用的卡牌（cardType为空表示没有卡）
 * 服务器 CardManage/getUserCardInfo，应答content.returnData（JSON文本）里是各字段（见CardTypeNameInfoBase）
 */
public class UserCardInfo extends CardTypeNameInfoBase {
    public static final String objKey = "UserCardInfo";

    public UserCardInfo() {
        super("getUserCardInfo");
    }
}
