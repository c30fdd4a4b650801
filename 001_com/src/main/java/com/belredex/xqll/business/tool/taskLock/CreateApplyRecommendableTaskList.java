/*
 * Limits recommendable tasks to the single model registered as "AppprogramTaskManage".
 */
package com.belredex.xqll.business.tool.taskLock;

/**
 * 应用的可推荐任务列表
 */
public class CreateApplyRecommendableTaskList extends RecommendableTaskListBase {
    @Override
    protected String[] getTaskManageKeys() {
        return new String[]{"AppprogramTaskManage"};
    }
}
