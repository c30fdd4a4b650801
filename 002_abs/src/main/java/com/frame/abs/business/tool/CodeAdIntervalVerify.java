/*
 * Decides whether an ad position may show now by comparing the seconds since its last recorded
 * show with its configured gap. It only reads CodeAdIntervalDataManage; recording a show goes
 * through setLastShowTime there.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.model.v8.adInterval.CodeAdIntervalDataManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 广告位展示间隔校验：距上次展示不到配置的间隔时不能再展示
 */
public class CodeAdIntervalVerify extends ToolsObjectBase {
    public static final String objKey = "CodeAdIntervalVerify";

    public boolean isCanShow(String uiCode) {
        CodeAdIntervalDataManage dataManage = getDataManage();
        long lastShowTime = dataManage.getLastShowTime(uiCode);
        // 0 means the position was never shown, so its first show is always allowed.
        if (lastShowTime == 0) {
            return true;
        }
        // Example: last shown at second 1000 with a gap of 30, second 1029 gives false and second
        // 1030 gives true. A gap of 0 always passes.
        return SystemTool.currentTimeMillis() / 1000 - lastShowTime >= dataManage.getIntervalTime(uiCode);
    }

    /** 广告位的展示间隔（秒） */
    public long getAdIntervalTime(String uiCode) {
        return getDataManage().getIntervalTime(uiCode);
    }

    private CodeAdIntervalDataManage getDataManage() {
        return (CodeAdIntervalDataManage) Factoray.getInstance().getModel(CodeAdIntervalDataManage.objKey);
    }
}
