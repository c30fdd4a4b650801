/*
 * Runs the post-task check and returns a LatterResult. Its code is the first condition that fails,
 * tested in the order installed, install source, then run time; SUC stays when all three pass.
 */
package com.belredex.xqll.business.tool.inspectTool.latter;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 完成任务前的检测（后置检测）：应用已安装、安装来源正确（LatterEnvironmentCondition）、体验时长达到
 */
public class LatterInspectTool extends ToolsObjectBase {
    public static final int SUC = 0;
    public static final int NOT_INSTALL = 1;
    public static final int SOURCE_ERROR = 2;
    public static final int TIME_NOT_ENOUGH = 3;

    /**
     * 检测结果：resultCode 0通过，1应用未安装，2安装来源不对，3体验时长不够
     */
    public static class LatterResult {
        protected int resultCode = SUC;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * @param taskObj                 任务
     * @param appRunStartTimeLong     体验时长从这个时间（毫秒）算起
     * @param mitigationAppDurationLong 要求的体验时长（毫秒），0为不检测
     */
    public LatterResult getLatterResultObj(TaskBase taskObj, long appRunStartTimeLong, long mitigationAppDurationLong) {
        LatterResult result = new LatterResult();
        // A new condition object is made on each call. Its source and time checks report a pass as
        // the string "1".
        LatterEnvironmentCondition condition = new LatterEnvironmentCondition();
        if (!condition.isInstall(taskObj)) {
            result.setResultCode(NOT_INSTALL);
        } else if (!condition.isInstallationSourceSuc(taskObj).equals("1")) {
            result.setResultCode(SOURCE_ERROR);
        } else if (!condition.isTimeDetection(taskObj, appRunStartTimeLong, mitigationAppDurationLong).equals("1")) {
            result.setResultCode(TIME_NOT_ENOUGH);
        }
        return result;
    }
}
