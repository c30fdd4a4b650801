package com.belredex.xqll.business.model.unlock;

/**
 * 应用列表的解锁条件：完成unlockNum个任务后解锁（字段与读入见UnlockInfoBase）
 */
public class AppListUnlockInfo extends UnlockInfoBase {
}
