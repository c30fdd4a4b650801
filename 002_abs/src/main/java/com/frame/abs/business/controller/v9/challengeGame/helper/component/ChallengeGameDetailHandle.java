/*
 * Runs one challenge game from opening to result. StartGameMsg records whether this run counts as
 * a challenge and opens the game page, and the web view's page-finished event stamps the start
 * time and sets isLoaddingComplete. That flag decides whether a back press shows the exit tips
 * popup or leaves at once; the popup's two buttons either destroy the game web view and go back,
 * or only close the popup. A game_over message from the JS bridge fills ChallengeGameResultRecord
 * with score, target, unit, completion and end time, then sends the result message. receiveMsg
 * tries each handler in a fixed order and stops at the first one that takes the message.
 */
package com.frame.abs.business.controller.v9.challengeGame.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v9.challengeGame.bztool.ChallengeGameResultRecord;
import com.frame.abs.business.model.v9.challengeSession.ChallengeSession;
import com.frame.abs.business.view.ChallengeGamePageManage;
import com.frame.abs.business.view.v9.challengeGame.ChallengeGameDetailManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIWebView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.WebViewJsBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChallengeGameDetailHandle extends ComponentBase {

	private final ChallengeGamePageManage pageManage = (ChallengeGamePageManage) Factoray.getInstance().getBussiness(ChallengeGamePageManage.class.getSimpleName());
    /**
     * This model is fetched from Factoray and filled in over the game: session data on start,
     * start time on load, and score, state and end time on game over.
     */
    private ChallengeGameResultRecord challengeGameResultRecord = (ChallengeGameResultRecord) Factoray.getInstance().getModel(ChallengeGameResultRecord.class.getSimpleName());
    protected ChallengeGameDetailManage challengeGameDetailManage = (ChallengeGameDetailManage) Factoray.getInstance().getTool(ChallengeGameDetailManage.class.getSimpleName());
    protected ChallengeSession challengeSession = (ChallengeSession) Factoray.getInstance().getModel("ChallengeSession");
    
    /**
     * Set to false by StartGameMsg and to true by the web view's page-finished event. Nothing else
     * resets it, so it stays true after a quit until the next game starts.
     */
    private boolean isLoaddingComplete = false;
    
	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		
		boolean isHandle = false;
		if(isHandle == false){
			isHandle = keepQuit(id, msg, parameter);
		}
		if(isHandle == false){
			isHandle = keepChallenge(id, msg, parameter);
		}
		
		if(isHandle == false){
			isHandle = startGameMsgHandle(id, msg, parameter);
		}
		if(isHandle == false){
			isHandle = loaddingCompleteMsgHandle(id, msg, parameter);
		}
		if(isHandle == false){
			isHandle = backPageMsgHandle(id, msg, parameter);
		}
		if(isHandle == false){
			isHandle = backClickPageMsgHandle(id, msg, parameter);
		}
		
		if(isHandle == false){
			isHandle = challengeGameFinishProcess(id, msg, parameter);
		}
		
		return isHandle;
	}
	/**
	 * Expects parameter to be a WebViewData whose gameData is JSON holding msgKey and value. Any
	 * msgKey other than game_over returns false and changes nothing.
	 */
	protected boolean challengeGameFinishProcess(String id, String msg, Object parameter){

        boolean isHandle = false;
        if(msg.equals("WEB_VIEW_MSG")){
            WebViewJsBridge.WebViewData webViewData = (WebViewJsBridge.WebViewData)parameter;

            String resultJson = webViewData.gameData;
            JsonTool jsonTool = (JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);

            JSONObject jsonObject = jsonTool.jsonToObject(resultJson);

            String jsMsgKey = jsonTool.getString(jsonObject, "msgKey");

            JSONObject valueObject = jsonTool.getObj(jsonObject, "value");
            float intScoreValue = 0;
            float intChallengeTarget = 0;
            UIWebView uiWebView = webViewData.pParam;
            // The web view's user data map supplies gameId, resultJudgmentType, challengeTarget
            // and resultUnit, while the score comes from the JS payload's value object.
            Map<String,String> map = (Map<String,String>)uiWebView.getUserData();
            if(!jsMsgKey.equals("game_over")){
                isHandle = false;
            }else{
                String gameId = map.get("gameId");
                challengeGameResultRecord.setGameId(gameId);

                String resultJudgmentType = map.get("resultJudgmentType");
                String scoreValue = jsonTool.getString(valueObject,"scoreValue");
                challengeGameResultRecord.setScoreValue(scoreValue);

                String challengeTarget = map.get("challengeTarget");
                challengeGameResultRecord.setChallengeTarget(challengeTarget);

                String resultUnit = map.get("resultUnit");
                challengeGameResultRecord.setResultUnit(resultUnit);

                // Numeric judgment: score "120" against target "100" gives 120.0 >= 100.0, so the
                // game is complete. A score of "99.5" gives incomplete.
                if(resultJudgmentType.equals("scoreJudgeType")) {
                    intScoreValue = Float.parseFloat(scoreValue);
                    intChallengeTarget = Float.parseFloat(challengeTarget);
                    if(intScoreValue >= intChallengeTarget){
                        challengeGameResultRecord.setGameCompleteState(true);
                    }else{
                        challengeGameResultRecord.setGameCompleteState(false);
                    }
                }
                // Exact string comparison: "1" against "1" completes, but "1.0" against "1" does
                // not. Any other judgment type leaves the complete state unchanged.
                if(resultJudgmentType.equals("winOrLoseJudgeType")){
                   if(scoreValue.equals(challengeTarget)){
                       challengeGameResultRecord.setGameCompleteState(true);
                   }else{
                       challengeGameResultRecord.setGameCompleteState(false);
                   }
                }

                // Milliseconds divided by 1000 give seconds, the same unit as the start time set
                // in loaddingCompleteMsgHandle.
                challengeGameResultRecord.setGameEndTime(SystemTool.currentTimeMillis()/1000);
                UIManager uiManager = (UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                // Closes the exit tips popup in case it was showing when the game ended, then
                // passes the game page name to inputDisStack before the result popup is requested.
                uiManager.closePage("任务温馨提示弹窗");
                uiManager.inputDisStack("游戏中");

                openResultPop(gameId,scoreValue);
                isHandle = true;
            }
        }
		return isHandle;
	}

	protected boolean startGameMsgHandle(String id, String msg, Object parameter){

		boolean isHandle = false;
		if(msg.equals("StartGameMsg")){
			// Cleared for the new run, so a back press while the game is still loading returns at
			// once without asking.
			isLoaddingComplete = false;
			challengeGameResultRecord.setChallengGame(isChallengGame());
            challengeGameResultRecord.setNowSessionnum(challengeSession.getNowSessionnum()+"");
            challengeGameResultRecord.setSessionUseDate(challengeSession.getSessionUseDate());
			// parameter must be the Map<String,String> of game details that the page manager
			// displays.
			openGameDetailPage((Map<String, String>)parameter);
			isHandle = true;
		}
		return isHandle;
	}
	
	protected boolean loaddingCompleteMsgHandle(String id, String msg, Object parameter){
		
		boolean isHandle = false;
		// Only the game web view's page-finished event counts as loading complete. Its time in
		// seconds becomes the record's start time.
		if(id.equals("游戏中-三方游戏界面") && msg.equals("WEB_VIEW_PAGE_FINISHED")) {
			challengeGameResultRecord.setGameStartTime(SystemTool.currentTimeMillis()/1000);
			isLoaddingComplete = true;
			isHandle = true;
		}
		return isHandle;
	}
	
	protected boolean backPageMsgHandle(String id, String msg, Object parameter){
		
		boolean isHandle = false;
		// The system back message and the back button click below both go through
		// closeGameProcess, so they behave the same way.
		if(id.equals("游戏中") && msg.equals("挑战游戏游戏中系统返回消息")) {
			closeGameProcess();
			isHandle = true;
		}
		return isHandle;
	}
	
	protected boolean backClickPageMsgHandle(String id, String msg, Object parameter){
		
		boolean isHandle = false;
		if(id.equals("游戏中-返回按钮") && msg.equals("MSG_CLICK")) {
			closeGameProcess();
			isHandle = true;
		}
		return isHandle;
	}
	
	/**
	 * Acts only when the clicked button's user data is "ChallengeGameDetailManage", which leaves
	 * the same popup to other handlers when they open it. It destroys the game web view before
	 * leaving the page.
	 */
	public boolean keepQuit(String id, String msg, Object parameter){
		
		if(msg.equals("MSG_CLICK") && id.equals("任务温馨提示弹窗-仍要退出按钮")) {
			
			UIBaseView uiBaseView = (UIBaseView)parameter;
			if (uiBaseView.getUserData().equals("ChallengeGameDetailManage")){
                UIWebView uiWebView= (UIWebView)Factoray.getInstance().getUiObject().getControl("游戏中-三方游戏界面", UIKeyDefine.WebView);
                uiWebView.destroy();
				UIManager uiManager = (UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                uiManager.inputDisStack("游戏中");
                uiManager.backPage();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Closes only the tips popup. The game web view and isLoaddingComplete stay as they were, so
	 * play continues.
	 */
	public boolean keepChallenge(String id, String msg, Object parameter){
		
		if(msg.equals("MSG_CLICK") && id.equals("任务温馨提示弹窗-继续完成按钮")) {
			UIBaseView uiBaseView = (UIBaseView)parameter;
			if (uiBaseView.getUserData().equals("ChallengeGameDetailManage")){
				UIManager uiManager = (UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
				uiManager.closePage("任务温馨提示弹窗");
				return true;
			}
		}
		return false;
	}
    
    /*
     * 打开游戏详情页面
     */
    private void openGameDetailPage(Map<String,String> map){
    	pageManage.dispalychallengeGameDetailPage(map);
    }
    
    /*
     * 关闭游戏详情页面
     */
    private void closeGameProcess(){
		
    	// Once loading is complete the player is asked to confirm leaving. Before that, the page
    	// returns to the previous page directly.
    	if(returnProcess() == true){
    		challengeGameDetailManage.openGameBackTipsPop();
    	}else{
	    	pageManage.ChallengeGameReturnLastPage();
    	}
    }
    
    /*
     * 判断需要退出弹窗
     */
	private boolean returnProcess(){
		
		return isLoaddingComplete;
	}
	
	/*
	 * 打开游戏结果弹窗
	 */
	private void openResultPop(String gameId,String scoreValue){
		
		// The result handler receives the game id and the raw score string under playergameresult,
		// carried in a ControlMsgParam.
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("gameId", gameId);
		params.put("playergameresult", scoreValue);
		controlMsgParam.setParam(params);
		Factoray.getInstance().getMsgObject().sendMessage("challengeGanmeResultHanle", "challengeGanmeId", "", controlMsgParam);
	}

    protected boolean isChallengGame(){

        // Counts as a challenge only if all three hold. For example, status "3", not in the
        // training ground and 0 cooling time gives true, while 30 seconds of cooling left gives
        // false.
        return challengeSession.getSessionStatus().equals("3")&&challengeSession.isEnterTrainingGround()==false&&challengeSession.getRemainingCoolingTime()<=0;

    }

}
