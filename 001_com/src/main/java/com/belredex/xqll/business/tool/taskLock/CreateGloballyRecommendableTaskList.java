/*
 * Gathers recommendable tasks from all three models; their order only sets the input order before
 * the sort.
 */
package com.belredex.xqll.business.tool.taskLock;

/**
 * 全部类型的可推荐任务列表
 */
public class CreateGloballyRecommendableTaskList extends RecommendableTaskListBase {
    @Override
    protected String[] getTaskManageKeys() {
        return new String[]{"VendorPublishManage", "AppprogramTaskManage", "GameTaskConfigManage"};
    }
}
