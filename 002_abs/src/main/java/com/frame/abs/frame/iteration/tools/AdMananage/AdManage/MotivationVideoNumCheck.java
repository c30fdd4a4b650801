/*
 * Holds one counter that starts at zero and only goes up; both methods lock the instance so that
 * increments from several threads are not lost.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdManage;

import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 广告点击（激励）次数：开屏、横幅、信息流、插屏被点击时加1
 */
public class MotivationVideoNumCheck extends ToolsObjectBase {
    public static final String objKey = "MotivationVideoNumCheck";
    private int motivationVideoNum = 0;

    public synchronized void addMotivationVideoNum() {
        motivationVideoNum++;
    }

    public synchronized int getMotivationVideoNum() {
        return motivationVideoNum;
    }
}
