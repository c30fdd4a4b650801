/*
 * Starts loading the list component of one task type. Two kinds of message lead to sendInitMsg.
 * One is a PAGE_OPEN for a page listed in TaskInfoShowListManage.PAGES. The other is an init or
 * update start message on ListPageId whose map parameter carries objTypeKey. sendInitMsg picks the
 * first tab from the type's unlock state and sends ListPageInitTaskListStartMsg back on
 * ListPageId.
 */
package com.belredex.xqll.business.controller.listPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.tool.UnlockVerifyTool;
import com.belredex.xqll.business.view.TaskInfoShowListManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表页的开始：列表页打开（PAGE_OPEN）、嵌入的列表初始化（ListPageInitStartMsg）或更新
 * （ListPageUpdateStartMsg，均发给ListPageId，参数objTypeKey）时，让该类型的列表组件按标签加载：
 * 列表已解锁时"全部"，没解锁时"解锁进度"（ListPageInitTaskListStartMsg）
 */
public class ListPageInitHandle extends ComponentBase {
    public static final String MSG_ID = "ListPageId";
    public static final String LABEL_ALL = "全部";
    public static final String LABEL_UNLOCK = "解锁进度";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (msgKey.equals("PAGE_OPEN")) {
            // Each PAGES entry pairs a type key at index 0 with a page uid at index 1. The first
            // match is used, and a page that is not listed is left unhandled.
            for (String[] page : TaskInfoShowListManage.PAGES) {
                if (page[1].equals(msgUid)) {
                    sendInitMsg(page[0]);
                    return true;
                }
            }
            return false;
        }
        // Any other message returns false and is left unclaimed.
        if (!MSG_ID.equals(msgUid) || (!msgKey.equals("ListPageInitStartMsg") && !msgKey.equals("ListPageUpdateStartMsg"))) {
            return false;
        }
        // The payload must be a ControlMsgParam wrapping a Map. Any other shape is ignored without
        // error.
        if (!(obj instanceof ControlMsgParam) || !(((ControlMsgParam) obj).getParam() instanceof Map)) {
            return false;
        }
        Object objTypeKey = ((Map<?, ?>) ((ControlMsgParam) obj).getParam()).get("objTypeKey");
        // A map without objTypeKey is not handled, since there is no type to load.
        if (objTypeKey == null) {
            return false;
        }
        // String.valueOf accepts a key of any type in the map.
        sendInitMsg(String.valueOf(objTypeKey));
        return true;
    }

    protected void sendInitMsg(String objTypeKey) {
        UnlockVerifyTool unlockVerifyTool = (UnlockVerifyTool) Factoray.getInstance().getTool("UnlockVerifyTool");
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        param.put("objTypeKey", objTypeKey);
        // A locked type opens on the unlock-progress tab instead of the full list.
        param.put("Label", unlockVerifyTool.isTypeUnlock(objTypeKey) ? LABEL_ALL : LABEL_UNLOCK);
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("ListPageInitTaskListStartMsg", MSG_ID, "", controlMsgParam);
    }
}
