/*
 * Opens the shared task tips popup as an exit confirmation for the in-game page and marks its two
 * buttons as belonging to this manager. openGameBackTipsPop opens the page and fills the content
 * text only when that control is a UITextView. It then writes objKey into the user data of the
 * quit and continue buttons through setOwner, so click handlers can tell this use of the popup
 * from others.
 */
package com.frame.abs.business.view.v9.challengeGame;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 游戏中页的界面管理（工厂键ChallengeGameDetailManage）：游戏加载完后按返回时打开共用的任务温馨提示弹窗，
 * 两个按钮带上用户数据"ChallengeGameDetailManage"，游戏页的组件据此认领点击
 */
public class ChallengeGameDetailManage extends ToolsObjectBase {
    public static final String objKey = "ChallengeGameDetailManage";
    public static final String TIPS_POP = "任务温馨提示弹窗";
    public static final String TIPS_CONTENT = "任务温馨提示弹窗-内容";
    public static final String QUIT_BUTTON = "任务温馨提示弹窗-仍要退出按钮";
    public static final String CONTINUE_BUTTON = "任务温馨提示弹窗-继续完成按钮";

    /** 打开退出确认弹窗 */
    public void openGameBackTipsPop() {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(TIPS_POP);
        UIBaseView content = Factoray.getInstance().getUiObject().getControl(TIPS_CONTENT);
        if (content instanceof UITextView) {
            ((UITextView) content).setText("挑战还没结束，现在退出本局成绩作废，确定退出吗？");
        }
        // Tags are rewritten on every open, so the buttons carry the key of whoever opened the
        // popup last; a button missing from the UI is skipped by setOwner.
        setOwner(QUIT_BUTTON);
        setOwner(CONTINUE_BUTTON);
    }

    protected void setOwner(String uiCode) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view != null) {
            view.setUserData(objKey);
        }
    }
}
