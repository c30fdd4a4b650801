/*
 * Concrete award-type task for apps; it differs from AwardTypeTaskInfoBase only in its objKey
 * suffix, AppprogramTaskInfo.
 */
package com.belredex.xqll.business.model.appprogram.appprogramTaskManage;

/**
 * 应用任务：任务下是奖励方式（"awardTypeList"），每种奖励方式下是阶段（见AwardTypeTaskInfoBase），objKey后缀"AppprogramTaskInfo"
 */
public class AppprogramTaskInfo extends AwardTypeTaskInfoBase {

    @Override
    protected String getObjKeySuffix() {
        return "AppprogramTaskInfo";
    }
}
