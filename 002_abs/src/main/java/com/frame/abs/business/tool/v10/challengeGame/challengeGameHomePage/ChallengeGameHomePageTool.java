/*
 * Opens the challenge-game home page in a fixed order: show the page view, reset the user-data
 * view, empty the game list view, then run the two message steps. Each view is fetched from the
 * factory by its string key on every call, so no view reference is kept between openings. Because
 * each step is a separate protected method, a subclass can replace one step without changing the
 * order.
 */
package com.frame.abs.business.tool.v10.challengeGame.challengeGameHomePage;

import com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageGameListView;
import com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageUserDataView;
import com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageView;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 挑战游戏主页
 */
public class ChallengeGameHomePageTool extends ToolsObjectBase {
    /**
     * Holds the same key that openPage uses to look up the page view. It is static and not final,
     * so any code can reassign it; openPage does not read it.
     */
    public static String idCard = "ChallengeGameHomePageView";
    public void openGameHomePage(){
        openPage();
        userDataInitShow();
        // The list is emptied after the page opens and the user data is reset, so it starts empty
        // before anything refills it.
        clearList();
        sendHistoryEarnedMoneyMsg();
        sendChallengeRoll();
    }
    protected void openPage(){
        Factoray factoray = Factoray.getInstance();
        String key = "ChallengeGameHomePageView";
        ChallengeGameHomePageView viewObj = (ChallengeGameHomePageView)factoray.getTool(key);
        viewObj.openPop();
    }
    protected void userDataInitShow(){
        Factoray factoray = Factoray.getInstance();
        String key = "ChallengeGameHomePageUserDataView";
        ChallengeGameHomePageUserDataView viewObj = (ChallengeGameHomePageUserDataView)factoray.getTool(key);
        viewObj.initShow();
    }
    protected void clearList(){
        Factoray factoray = Factoray.getInstance();
        String key = "ChallengeGameHomePageGameListView";
        ChallengeGameHomePageGameListView viewObj = (ChallengeGameHomePageGameListView)factoray.getTool(key);
        viewObj.clearList();
    }
    protected void sendHistoryEarnedMoneyMsg(){
        
    }
    protected void sendChallengeRoll(){
        
    }

    public void sendOpenChallengeGameRuleMsg() {
    }
}
