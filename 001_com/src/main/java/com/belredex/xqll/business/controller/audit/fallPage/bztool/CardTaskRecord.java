/*
 * Records which card type was used for each task, keyed by task objKey; adding the same key again
 * replaces the earlier type. isUseCard checks only whether the key is present. getUseCardType
 * returns an empty string for an absent key or a stored null.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool;

import com.belredex.xqll.business.model.BusinessModelBase;

import java.util.HashMap;

/**
 * 用卡做任务的记录（模型KEY CardTaskRecord）：任务objKey → 使用的卡类型
 */
public class CardTaskRecord extends BusinessModelBase {
    protected final HashMap<String, String> cardTypeMap = new HashMap<>();

    public void addTask(String taskObjKey, String useCardType) {
        cardTypeMap.put(taskObjKey, useCardType);
    }

    public boolean isUseCard(String taskObjKey) {
        return cardTypeMap.containsKey(taskObjKey);
    }

    public String getUseCardType(String taskObjKey) {
        String type = cardTypeMap.get(taskObjKey);
        return type == null ? "" : type;
    }

    public void removeTask(String taskObjKey) {
        cardTypeMap.remove(taskObjKey);
    }
}
