/*
 * Limits recommendable tasks to the single model registered as "VendorPublishManage".
 */
package com.belredex.xqll.business.tool.taskLock;

/**
 * 审核的可推荐任务列表
 */
public class CreateAuditRecommendableTaskList extends RecommendableTaskListBase {
    @Override
    protected String[] getTaskManageKeys() {
        return new String[]{"VendorPublishManage"};
    }
}
