package com.frame.abs.business.model.v9.unlock;

/**
 * 应用任务列表的解锁条件：完成unlockNum个任务后解锁（UnlockConfig的一节，字段和读法见UnlockInfoBase）
 */
public class AppListUnlockInfo extends UnlockInfoBase {
}
