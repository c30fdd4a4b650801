/*
 * Drives the detail page's popups from the POPS table. An open message stores its parameter under
 * the popup ID, fills the popup's text and image controls, and shows the page. A MSG_CLICK on a
 * listed button closes the popup and forwards the stored parameter with that button's message.
 * openParams is the state shared between open and click, so a click returns whatever the most
 * recent open of that popup stored.
 */
package com.belredex.xqll.business.controller.taskDetailPop;

import com.belredex.xqll.business.view.PageShowManageBase;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UITextView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情页的弹窗：收到"Pop…OpenMsg"（发送标识为弹窗ID）时打开对应弹窗页，参数里的des、money、buttonDes
 * 写到"<弹窗>-描述"、"<弹窗>-奖励金额"、"<弹窗>-确定按钮"（没有buttonDes时为按钮自己的字），taskName、taskMoney、imageUrl（切换任务弹窗）写到
 * "<弹窗>-任务名称"、"<弹窗>-任务奖励"、"<弹窗>-任务图标"；PopSwitchPageImageUpdateMsg换切换任务弹窗的图标；
 * 点弹窗的按钮时关闭弹窗，并以弹窗ID把打开时的参数（objKey、reciveObjKey、param不变）随按钮的消息发回，关闭按钮只关闭
 */
public class TaskDetailPopBzHandle extends BussinessObjectBase {
    /** 弹窗ID、打开消息、弹窗页，然后是成对的按钮与点击消息（消息为空表示只关闭） */
    protected static final String[][] POPS = {
            {"PopAwardQualifiedPopId", "PopAwardQualifiedPopOpenMsg", "奖励达标弹窗",
                    "奖励达标弹窗-确定按钮", "PopAwardQualifiedPopClickMsg"},
            {"PopAwardNotQualifiedPopId", "PopAwardNotQualifiedPopOpenMsg", "奖励未达标弹窗",
                    "奖励未达标弹窗-确定按钮", "PopAwardNotQualifiedPopGoOnClickMsg", "奖励未达标弹窗-关闭按钮", ""},
            {"PopCancelTaskTipsPopId", "PopCancelTaskTipsPopOpenMsg", "取消任务提示弹窗",
                    "取消任务提示弹窗-确定按钮", "PopCancelTaskTipsPopUploadClickMsg", "取消任务提示弹窗-关闭按钮", ""},
            {"PopInstallTipsId", "PopInstallTipsOpenMsg", "安装提示弹窗",
                    "安装提示弹窗-确定按钮", "PopInstallTipsClickMsg", "安装提示弹窗-关闭按钮", ""},
            {"PopUninstallPopId", "PopUninstallPopOpenMsg", "卸载提示弹窗",
                    "卸载提示弹窗-确定按钮", "PopUninstallPopClickMsg", "卸载提示弹窗-关闭按钮", ""},
            {"PopUploadTaskPopId", "PopUploadTaskPopOpenMsg", "提交任务弹窗",
                    "提交任务弹窗-确定按钮", "PopUploadTaskPopUploadClickMsg", "提交任务弹窗-关闭按钮", ""},
            {"PopTimeOutId", "PopTimeOutOpenMsg", "任务超时弹窗",
                    "任务超时弹窗-左按钮", "PopTimeOutLeftClickMsg", "任务超时弹窗-确定按钮", "PopTimeOutRightClickMsg"},
            {"PopSwitchPageId", "PopSwitchPageOpenMsg", "切换任务弹窗",
                    "切换任务弹窗-左按钮", "PopSwitchPageClickLeftMsg", "切换任务弹窗-确定按钮", "PopSwitchPageClickRightMsg"},
            {"PopOneButtonId", "PopOneButtonOpenMsg", "单按钮弹窗",
                    "单按钮弹窗-确定按钮", "PopOneButtonClickMsg"},
    };

    /** 弹窗ID → 打开时的参数 */
    protected final HashMap<String, ControlMsgParam> openParams = new HashMap<>();

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        // Handled before the table loop because this message only swaps the icon and neither opens
        // nor closes a popup.
        if ("PopSwitchPageId".equals(msgUid) && "PopSwitchPageImageUpdateMsg".equals(msgKey)) {
            Object param = obj instanceof ControlMsgParam ? ((ControlMsgParam) obj).getParam() : null;
            setImage("切换任务弹窗-任务图标", param instanceof Map ? ((Map<?, ?>) param).get("imageUrl") : null);
            return true;
        }
        for (String[] pop : POPS) {
            // A payload that is not a ControlMsgParam is replaced with an empty one, so open() and
            // the later click still have an object to carry.
            if (pop[0].equals(msgUid) && pop[1].equals(msgKey)) {
                open(pop, obj instanceof ControlMsgParam ? (ControlMsgParam) obj : new ControlMsgParam());
                return true;
            }
            // Clicks are checked against each popup's buttons in table order, and the first popup
            // listing the clicked code wins.
            if (!"MSG_CLICK".equals(msgKey)) {
                continue;
            }
            // Walks the button/message pairs from index 3, e.g. the timeout row has pairs at 3-4
            // and 5-6; the i + 1 bound skips a trailing unpaired entry.
            for (int i = 3; i + 1 < pop.length; i += 2) {
                if (pop[i].equals(msgUid)) {
                    click(pop, pop[i + 1]);
                    return true;
                }
            }
        }
        return false;
    }

    protected void open(String[] pop, ControlMsgParam param) {
        // Replaces any parameter left by an earlier open of the same popup that was never clicked.
        openParams.put(pop[0], param);
        Object buttonDes = param.getParam() instanceof Map ? ((Map<?, ?>) param.getParam()).get("buttonDes") : null;
        // 没给buttonDes时按钮用v19里它自己的字，不留上次打开时的
        UIBaseView button = FactoryUI.getInstance().getUIControlConfig(pop[2] + "-确定按钮");
        // The fallback text is read from the configured control through FactoryUI, while setText
        // writes to the live control. When the button is not a text view, the null buttonDes makes
        // setText do nothing.
        setText(pop[2] + "-确定按钮", buttonDes != null || !(button instanceof UITextView) ? buttonDes : ((UITextView) button).getText());
        if (param.getParam() instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) param.getParam();
            setText(pop[2] + "-描述", map.get("des"));
            setText(pop[2] + "-奖励金额", map.get("money"));
            setText(pop[2] + "-任务名称", map.get("taskName"));
            setText(pop[2] + "-任务奖励", map.get("taskMoney"));
        }
        getPage(pop[2]).openPage();
        if (param.getParam() instanceof Map) {
            // 图标控件的视图在弹窗打开时才建好，网络图片在打开后再取
            setImage(pop[2] + "-任务图标", ((Map<?, ?>) param.getParam()).get("imageUrl"));
        }
    }

    protected void click(String[] pop, String clickMsg) {
        // The page closes for every listed button, and the stored parameter is removed either way,
        // so a later click cannot reuse it.
        getPage(pop[2]).closePage();
        ControlMsgParam param = openParams.remove(pop[0]);
        if (clickMsg.isEmpty()) {
            return;
        }
        // Sent with the popup ID as sender; if no open was recorded, an empty parameter is sent
        // instead of null.
        Factoray.getInstance().getMsgObject().sendMessage(clickMsg, pop[0], "", param == null ? new ControlMsgParam() : param);
    }

    protected void setText(String uiCode, Object text) {
        // Null means the key was absent from the map, and the control keeps its current text.
        if (text == null) {
            return;
        }
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(String.valueOf(text));
        }
    }

    /**
     * 网络图片（http开头）或官方目录下的本地图片
     */
    protected void setImage(String uiCode, Object path) {
        if (path == null) {
            return;
        }
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (!(view instanceof UIImageView)) {
            return;
        }
        // Any string starting with "http" (so https too) loads online; any other string is used as
        // a local image path.
        if (String.valueOf(path).startsWith("http")) {
            ((UIImageView) view).setOnlinePath(String.valueOf(path));
        } else {
            ((UIImageView) view).setImagePath(String.valueOf(path));
        }
    }

    /**
     * Each call builds a new manager bound to the page code; no instance is kept between calls.
     */
    protected PageShowManageBase getPage(final String page) {
        return new PageShowManageBase() {
            {
                pageUiCode = page;
            }
        };
    }
}
