/*
 * Fills the challenge-game home page's game list. The constructor fetches the config manager model
 * from the factory once. listShow later passes that manager's config list to the list view, which
 * it looks up by key on each call.
 */
package com.frame.abs.business.tool.v10.challengeGame.challengeGameHomePage;

import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfig;
import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfigManage;
import com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageGameListView;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.List;

public class ChallengeGameHomePageGameListTool  extends ToolsObjectBase {
    private final ChallengeGameConfigManage challengeGameConfigManageObj;
    public ChallengeGameHomePageGameListTool(){
        // The manager is resolved once, at construction, so each listShow call reads whatever list
        // this same model instance holds at that moment.
        challengeGameConfigManageObj = (ChallengeGameConfigManage)Factoray.getInstance().getModel("ChallengeGameConfigManage");
    }
    public void listShow(){
        Factoray factoray = Factoray.getInstance();
        List<ChallengeGameConfig> list = challengeGameConfigManageObj.getChallengeGameConfigObjList();
        String key = "ChallengeGameHomePageGameListView";
        ChallengeGameHomePageGameListView viewObj = (ChallengeGameHomePageGameListView)factoray.getTool(key);
        // The list goes to the view exactly as the manager returns it, with no filtering or
        // copying here.
        viewObj.addListItem(list);
    }
    public void sendEnterGameMsg(String objKey){
        
    }
}
