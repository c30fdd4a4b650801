/*
 * Carries the three flags that FrontInspectTool sets. All start false, and FrontInspectTool sets
 * either joinRePlay alone, or unload together with filtration.
 */
package com.belredex.xqll.business.tool.inspectTool.front;

/**
 * 开始任务前的检测结果：unload应用已装（非本平台），要先卸载；filtration列表里不显示；
 * joinRePlay应用经本平台安装，可加入重玩
 */
public class FrontResult {
    /**
     * All three flags default to false, so an untouched result means no action is needed for the
     * task.
     */
    protected boolean unload = false;
    protected boolean filtration = false;
    protected boolean joinRePlay = false;

    public boolean isUnload() {
        return unload;
    }

    public void setUnload(boolean unload) {
        this.unload = unload;
    }

    public boolean isFiltration() {
        return filtration;
    }

    public void setFiltration(boolean filtration) {
        this.filtration = filtration;
    }

    public boolean isJoinRePlay() {
        return joinRePlay;
    }

    public void setJoinRePlay(boolean joinRePlay) {
        this.joinRePlay = joinRePlay;
    }
}
