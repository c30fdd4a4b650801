/*
 * Opens the challenge-game home page and navigates back from it, each time fetching the UI manager
 * from the shared UI factory. openPop targets pageCode, while backPage returns to whichever page
 * the manager treats as previous.
 */
package com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage;

import android.util.Log;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

/**
 * 挑战游戏主页页面控制：打开页面、返回上一页
 */
public class ChallengeGameHomePageView extends ToolsObjectBase {

    static public String idCard = "ChallengeGameHomePageView";
    public String pageCode = "挑战游戏主页";           // 页面唯一标识
    public static String returnBtn = "挑战游戏主页-返回按钮";            // 返回按钮
    public static String challengeRuleBtn = "";     // 挑战规则按钮

    /**
     * 打开挑战游戏主页
     */
    public void openPop() {
        // Logs at error level under the tag devtag each time the page is opened.
        Log.e("devtag", "打开挑战游戏主页视图");
        FactoryUI factoryUI = Factoray.getInstance().getUiObject();
        UIManager uiManager = (UIManager) factoryUI.getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(this.pageCode);
    }

    /**
     * 返回按钮事件：返回上一页
     */
    public void backPage() {
        FactoryUI factoryUI = Factoray.getInstance().getUiObject();
        UIManager uiManager = (UIManager) factoryUI.getBussiness(UIKeyDefine.UIManager);
        uiManager.backPage();
    }
}
