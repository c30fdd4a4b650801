/*
 * Fills the nodes of the challenge-game result page: it opens the page with either the success or
 * the fail layer, writes the score, reward, level list and current level, and controls the claim
 * button. Every setter looks the node up through the UI object on each call and quietly skips
 * nodes that are missing or of the wrong kind. The show methods should therefore run before the
 * setters, since the setters need the page's nodes.
 */
package com.frame.abs.business.controller.v4.PopWindow.View;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.Map;

/**
 * 挑战游戏结果弹窗的界面：成功层或失败层、场次名称、得分、奖励、目标档位列表（当前档位高亮说明）、
 * 领取奖励按钮（记录未写好前不可点）和“再来一局/开启训练场/开启挑战场”按钮
 */
public class ChallengeGamePopWinManage {
    public static final String CHALLENGEGAME_POPWIN = "挑战游戏结果弹窗";
    public static final String CHALLENGEGAME_POPWIN_SUC_LAYER = "挑战游戏结果弹窗-成功层";
    public static final String CHALLENGEGAME_POPWIN_FAIL_LAYER = "挑战游戏结果弹窗-失败层";
    public static final String CHALLENGEGAME_POPWIN_CLOSE_BUTTON = "挑战游戏结果弹窗-关闭按钮";
    public static final String CHALLENGEGAME_POPWIN_COLLET_BUTTON = "挑战游戏结果弹窗-成功层-领取奖励按钮";
    public static final String CHALLENGEGAME_POPWIN_MORE_CONTNIE = "挑战游戏结果弹窗-再来一局按钮";
    public static final String CHALLENGEGAME_POPWIN_COUNT = "挑战游戏结果弹窗-场次名称";
    public static final String CHALLENGEGAME_POPWIN_SCORE = "挑战游戏结果弹窗-得分";
    public static final String CHALLENGEGAME_POPWIN_REWARD = "挑战游戏结果弹窗-奖励";
    public static final String CHALLENGEGAME_POPWIN_TARGET_LIST = "挑战游戏结果弹窗-目标档位";
    public static final String CHALLENGEGAME_POPWIN_STATE = "挑战游戏结果弹窗-当前档位";

    /** 再来一局按钮上的文字 */
    protected String buttonDes = "再来一局";

    public void showSucPop() {
        // The page is opened first and the layers are set afterwards, mode 1 for the layer shown
        // and 3 for the other.
        getUIManager().openPage(CHALLENGEGAME_POPWIN);
        setShowMode(CHALLENGEGAME_POPWIN_SUC_LAYER, 1);
        setShowMode(CHALLENGEGAME_POPWIN_FAIL_LAYER, 3);
    }

    public void showFailPop() {
        getUIManager().openPage(CHALLENGEGAME_POPWIN);
        setShowMode(CHALLENGEGAME_POPWIN_SUC_LAYER, 3);
        setShowMode(CHALLENGEGAME_POPWIN_FAIL_LAYER, 1);
    }

    /** 弹窗在最上面时返回上一页：移出页面栈的游戏中页随之关闭，下面的挑战游戏主页再显示出来 */
    public void closePop() {
        getUIManager().closeOrBackPage(CHALLENGEGAME_POPWIN);
    }

    /** 目标档位：每档一行，档位的各值按顺序用空格隔开 */
    public void setTargetList(ArrayList<Map<String, String>> list) {
        // Each map becomes one line of its values joined by spaces, in the map's iteration order.
        // For example, [{a:"1000",b:"0.5"},{a:"2000",b:"1"}] gives "1000 0.5\n2000 1". A null or
        // empty list clears the text.
        StringBuilder content = new StringBuilder();
        if (list != null) {
            for (Map<String, String> target : list) {
                // Adds a newline before every line except the first, so the text has no trailing
                // break.
                if (content.length() > 0) {
                    content.append("\n");
                }
                content.append(String.join(" ", target.values()));
            }
        }
        setText(CHALLENGEGAME_POPWIN_TARGET_LIST, content.toString());
    }

    public void setScore(String score) {
        // A null score is shown as "得分：0".
        setText(CHALLENGEGAME_POPWIN_SCORE, "得分：" + (score == null ? "0" : score));
    }

    public void setReward(String money) {
        // A null amount is shown as "0元", and "1.5" becomes "1.5元". No unit conversion is done.
        setText(CHALLENGEGAME_POPWIN_REWARD, (money == null ? "0" : money) + "元");
    }

    /** 当前达到的档位（从1起，0为未达档） */
    public void selectState(Integer scoreLayer) {
        // null and any value of 0 or below count as no level reached. For example, 2 shows
        // "已达到第2档".
        int layer = scoreLayer == null ? 0 : scoreLayer;
        setText(CHALLENGEGAME_POPWIN_STATE, layer > 0 ? "已达到第" + layer + "档" : "未达到目标");
    }

    /** 场次名称（挑战场/训练场） */
    public void setCount(String count) {
        setText(CHALLENGEGAME_POPWIN_COUNT, count);
    }

    public void setButtonDes(String buttonDes) {
        // The label and the field are updated together, so getButtonDes matches what is on screen.
        this.buttonDes = buttonDes;
        setText(CHALLENGEGAME_POPWIN_MORE_CONTNIE, buttonDes);
    }

    public String getButtonDes() {
        return buttonDes;
    }

    /** 领取奖励按钮是否可点（结果记录写好后才可点） */
    public void setClickShow(boolean isClick) {
        // Enabling acts on the underlying Android view and does nothing if the control or its view
        // is not available yet.
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(CHALLENGEGAME_POPWIN_COLLET_BUTTON);
        if (view != null && view.getView() != null) {
            view.getView().setEnabled(isClick);
        }
    }

    /** 领取奖励按钮点击时带回打开弹窗的参数 */
    public void setContrlMsg(ControlMsgParam contrlMsg) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(CHALLENGEGAME_POPWIN_COLLET_BUTTON);
        if (view != null) {
            // The attached ControlMsgParam travels with the button's click message, so the click
            // handler gets back the data the popup was opened with.
            view.setControlMsgObj(contrlMsg);
        }
    }

    protected void setText(String uiCode, String content) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        // instanceof also rejects null, so nodes that are missing or are not text views are
        // skipped without error.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(content);
        }
    }

    protected void setShowMode(String uiCode, int showMode) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view != null) {
            view.setShowMode(showMode);
        }
    }

    protected UIManager getUIManager() {
        // Looks the UIManager up on each call instead of caching it.
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }
}
