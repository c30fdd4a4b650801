/*
 * Pushes text into the home page's user-data view. Each setter builds a local text value, looks up
 * the view by key and hands the text to the matching view setter.
 */
package com.frame.abs.business.tool.v10.challengeGame.challengeGameHomePage;

import com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageUserDataView;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

public class ChallengeGameHomePageUserDataTool extends ToolsObjectBase  {
    /**
     * The view is fetched from the factory on each call rather than kept in a field.
     */
    public void setHistoryEarnedMoneyTxt(){
        Factoray factoray = Factoray.getInstance();
        String txt = "";
        String key = "ChallengeGameHomePageUserDataView";
        ChallengeGameHomePageUserDataView viewObj = (ChallengeGameHomePageUserDataView)factoray.getTool(key);
        viewObj.setHistoryEarnedMoneyTxt(txt);
    }
    /**
     * Same lookup as setHistoryEarnedMoneyTxt, but the text goes to the view's challenge-roll
     * setter.
     */
    public void setChallengeRollNum(){
        Factoray factoray = Factoray.getInstance();
        String txt = "";
        String key = "ChallengeGameHomePageUserDataView";
        ChallengeGameHomePageUserDataView viewObj = (ChallengeGameHomePageUserDataView)factoray.getTool(key);
        viewObj.setChallengeRollNum(txt);
    }
    public void sendCheckHistoryRecordMsg(){
        
    }
    public void sendAddChallengeRollMsg(){
        
    }
}
