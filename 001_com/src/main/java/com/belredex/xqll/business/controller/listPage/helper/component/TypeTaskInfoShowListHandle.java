/*
 * Base for the list page of one task type. The constructor binds the page to the list-data tool
 * registered under the key the subclass gives. unlockHandle fills the lock list from the
 * subclass's getUnlockItems. A click on the no-data view is passed to the host's
 * NoTaskClickCallBack.
 */
package com.belredex.xqll.business.controller.listPage.helper.component;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.listPage.bztool.TaskListStateDataTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.UIBaseView;

import java.util.ArrayList;

/**
 * 一种任务类型的列表页：数据由该类型的列表数据工具给出；没解锁时显示解锁进度；
 * 点击"无数据"提示时回调接入方的NoTaskClickCallBack
 */
public abstract class TypeTaskInfoShowListHandle extends TaskInfoShowListHandleBase {

    public TypeTaskInfoShowListHandle(String objTypeKey, String listDataToolKey) {
        super(objTypeKey);
        // The tool is resolved once, here, and must be a TaskListStateDataTool or the cast fails.
        taskListDataHandle = (TaskListStateDataTool) Factoray.getInstance().getTool(listDataToolKey);
    }

    /**
     * 解锁进度：{说明 (完成数/要求数), 是否完成"1"/"0"}
     */
    protected abstract ArrayList<String[]> getUnlockItems();

    @Override
    protected void unlockHandle() {
        // The lock list is rebuilt from current counts on every call.
        pageManage.setLockList(getUnlockItems());
    }

    @Override
    protected boolean noTaskClickMsgHandle(String pFromId, String pMsgKey, Object pMsgData) {
        // Only click events from a view are considered.
        if (!pMsgKey.equals("MSG_CLICK") || !(pMsgData instanceof UIBaseView)) {
            return false;
        }
        // The use mode is set to this type before the control-code lookup below, even when the
        // click is not on the no-data view.
        bzViewManage.setUseModeKey(objTypeKey);
        if (!pFromId.equals(bzViewManage.getControlCode(pageManage.noDataUiCodeKey))) {
            return false;
        }
        // The callback is optional. The click is still claimed, by returning true, when none is
        // set.
        if (BelreDexSDK.getInstance().getNoTaskClickCallBack() != null) {
            BelreDexSDK.getInstance().getNoTaskClickCallBack().onClick();
        }
        return true;
    }

    protected String[] item(String des, int completeNum, int unlockNum) {
        // completeNum 5 with unlockNum 3 gives "des（3/3）" and "1". completeNum 1 gives "des（1/3）"
        // and "0". With unlockNum 0 every row is complete.
        boolean isComplete = completeNum >= unlockNum;
        return new String[]{des + "（" + Math.min(completeNum, unlockNum) + "/" + unlockNum + "）", isComplete ? "1" : "0"};
    }
}
