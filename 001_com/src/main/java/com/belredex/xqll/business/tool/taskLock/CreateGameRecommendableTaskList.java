/*
 * Limits recommendable tasks to the single model registered as "GameTaskConfigManage".
 */
package com.belredex.xqll.business.tool.taskLock;

/**
 * 互动的可推荐任务列表
 */
public class CreateGameRecommendableTaskList extends RecommendableTaskListBase {
    @Override
    protected String[] getTaskManageKeys() {
        return new String[]{"GameTaskConfigManage"};
    }
}
