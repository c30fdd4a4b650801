/*
 * Drives the game-result popup for challenge and training rounds. receiveMsg offers each incoming
 * message to a chain of handlers and stops at the first one that claims it. Opening the popup
 * records gameId, score and gold from the message, fills the view, and for a challenge round sends
 * an award or fail-award message; the award-complete reply then enables the collect button and
 * starts a monitor. Collect, close and continue clicks close the popup and then either start
 * another round or start the account monitor, based on the button text chosen when the popup
 * opened. Withdrawal requests are tagged with idCard so their success and failure replies return
 * here, and the error tip's confirm button resends them.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfig;
import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfigManage;
import com.frame.abs.business.controller.v4.PopWindow.View.ChallengeGamePopWinManage;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v9.challengeGame.bztool.ChallengeGameResultRecord;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.v9.challengeSession.ChallengeSession;
import com.frame.abs.business.model.v9.challengeSession.RewardDesc;
import com.frame.abs.business.tool.WithdrawInfoDetectionTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

//游戏结果窗口的Control
public class ChallengeGamePopWinBz extends ComponentBase {
    /**
     * View wrapper that also holds state read back later: the button text decides what close and
     * end-of-game clicks do, and the click-enabled flag gates collecting.
     */
    protected ChallengeGamePopWinManage popWinManage;
    //游戏id
    protected String gameId ="";
    //得分
    protected String score= "";
    //获得的金额
    protected String money = "";
    //游戏结果监听器id
    protected String idCard = "ChallengeGamePopWinBz";
    //挑战赛事
    protected ChallengeSession challengeSession;

    //游戏是否结束
    protected boolean isFinish = false;

    /**
     * The session model is fetched once here and reused by both time-out checks.
     */
    public ChallengeGamePopWinBz() {
        challengeSession =(ChallengeSession) Factoray.getInstance().getModel("ChallengeSession");
        popWinManage = new ChallengeGamePopWinManage();

    }

    /**
     * Values compared with the "popType" entry of the open message; any other value fills neither
     * layer, but popOpenHelper still stores the message and sets the button text.
     */
    static public class PopType{
        static public String fail= "fail";
        static public String suc = "suc";

    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Each handler returns true only when it recognised the message, so the first match ends
        // the chain and later handlers never see it.
        boolean ret = openPopWinDeal(id,msg,parameter);
        if(!ret){
            ret = closeClickDeal(id,msg,parameter);
            if(!ret){
                ret = collectClickDeal(id,msg,parameter);
                if(!ret){
                    ret = contineClickDeal(id,msg,parameter);
                    if(!ret){
                        ret = gameGetAwardSucMsgHandle(id,msg,parameter);
                        if(!ret){
                            ret = networkSucHandle(id,msg,parameter);
                            if(!ret){
                                ret = networkFailHandle(id,msg,parameter);
                                if(!ret){
                                    ret = networkFailReTryHandle(id,msg,parameter);
                                    ret = ret?ret:false;
                                }
                            }
                        }
                    }
                }
            }
        }

        // False means no handler matched this message.
        return ret;
    };

    //网络请求成功的处理 Register消息
    protected boolean networkSucHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // Only replies tagged with idCard are taken, which is the id sendApplyWithdraw puts into
        // its upload request.
        if(id.equals(idCard)){
            if(msg.equals("DataSynchronizerUpload")){
                // The reply parameter is cast to a string map holding errCode and errMsg.
                HashMap<String,String> map = (HashMap<String,String>) parameter;
                // Only errCode "10000" counts as success and starts the withdrawal check. Any other
                // code shows errMsg.
                if(Objects.equals(map.get("errCode"),"10000")){
                    openMontoir(false,true);

                }else{
                    showErrTipsV2(idCard,map.get("errMsg"),"2");
                }
                isHandle = true;
            }
        }

        return isHandle;
    }

    //网络请求失败的处理 Register消息
    protected boolean networkFailHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if(id.equals(idCard)){
            if(msg.equals("DataSynchronizerUploadFail")){
                // The tip's user data carries this text, and networkFailReTryHandle waits for the
                // same text followed by "_确定消息" from PopProcess.
                String customMsg = idCard+"_reuqest_error";
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("网络异常，请重试！");
                tipsManage.setSureText("确定");
                tipsManage.setUserData(customMsg);
                tipsManage.showSureTipsPage();
                tipsManage.clearPopupInfo();

                isHandle =true;
            }
        }
        return isHandle;

    }


    /*弹窗提示框确定处理流程*/
    protected boolean networkFailReTryHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if(id.equals("PopProcess")){
            if(msg.equals(idCard+"_reuqest_error_确定消息")){
                // Confirming the network-error tip resends the same withdrawal request; if it
                // fails again, the tip is shown again.
                sendApplyWithdraw();
                isHandle = true;
            }
        }

        return isHandle;
    }

    //打开游戏结果弹窗
    protected boolean openPopWinDeal(String id , String msg, Object parameter){
        boolean z = false;
        if(msg.equals("POPWIN_OPEN_ChallengeGame")){
            // A null parameter leaves the message unclaimed, so it falls through to the later
            // handlers; the id is not checked here.
            if(parameter!=null){
                ControlMsgParam msgParam = (ControlMsgParam) parameter;
                popOpenHelper(msgParam);

                z = true;
            }

        }
        return z;
    }
    //领取奖励游戏成功的消息
    protected boolean gameGetAwardSucMsgHandle(String id , String msg, Object parameter){
        boolean isHandle = false;
        // Reply to the ChallengeGanmeGetAwardMsg from sendAwardMsg; sendAwardMsg disabled clicking
        // for challenge rounds, and it is only re-enabled here.
        if(msg.equals("ChallengeGanmeGetAwardCompleteMsg")){
            //为true 表示记录已经记录，可以判断提现按钮是否可以点击。
            popWinManage.setClickShow(true);

            //领取方式为提现且可提现时打开提现监听，否则直接打开资格监听
            RewardDesc rewardDesc = (RewardDesc) Factoray.getInstance().getModel("RewardDesc");
            if(rewardDesc.getRewardMethod().equals("withdrawal")){
                // With the withdrawal method and getIsWithdrawal equal to "0", no monitor is
                // started at all.
                if(!rewardDesc.getIsWithdrawal().equals("0")){
                    //打开提现监听
                    openMontoir(false,true);
                }
            }else{
                //如果是挑战券的情况  直接打开资格监听
                openMontoir(true,false);

            }

            isHandle = true;
        }
        return isHandle;
    }

    //点击关闭按钮
    protected boolean closeClickDeal(String id , String msg, Object parameter){
        boolean z = false;
        // Three ids count as closing: give-up on the success layer, choose-other-game on the fail
        // layer, and the close button.
        if(msg.equals("MSG_CLICK")&&(id.equals("挑战游戏结果弹窗-成功层-放弃奖励") || id.equals("挑战游戏结果弹窗-失败层-选择其他游戏描叙") || id.equals(ChallengeGamePopWinManage.CHALLENGEGAME_POPWIN_CLOSE_BUTTON))){
            popWinManage.closePop();
            //挑战场且按钮不是再来一局时，打开资格监听
            if(isChallengGame() && !popWinManage.getButtonDes().equals("再来一局")){
                openMontoir(true,false);
            }
            z = true;
        }
        return z;
    }

    //领取奖励
    protected boolean collectClickDeal(String id , String msg, Object parameter){
        boolean z = false;
        if(msg.equals("MSG_CLICK")&&(id.equals(ChallengeGamePopWinManage.CHALLENGEGAME_POPWIN_COLLET_BUTTON ))){


            //只有是挑战赛的情况才去判断绑定
            if(isChallengGame()){
                //判断是否需要弹出绑定引导
                RewardDesc rewardDesc =(RewardDesc)Factoray.getInstance().getModel("RewardDesc");
                // The binding check and the withdrawal request only happen for challenge rounds
                // whose reward asks for the binding tip.
                if(rewardDesc.isNeedTipsBingding()){
                    //获取提现工具的状态
                    WithdrawInfoDetectionTool withdrawInfoDetectionTool = (WithdrawInfoDetectionTool) Factoray.getInstance().getTool("WithdrawInfoDetectionTool");
                    withdrawInfoDetectionTool.start();
                    int code = withdrawInfoDetectionTool.getCode();

                    // A nonzero code starts binding and returns before gameEndHelper, so the popup
                    // stays open and no withdrawal is requested.
                    if(code!=0){
                        //发送消息
                        Factoray.getInstance().getMsgObject().sendMessage("BINGDING_START_MSG","","","");

                        //未被绑定，不去请求提现
                        return true;
                    }

                    // With code 0 the withdrawal request goes out, and then the game ends below
                    // like any other collect.
                    sendApplyWithdraw();
                }
            }
            // Training rounds, and challenge rounds that need no binding tip, send no withdrawal
            // here; collecting only ends the game.
            gameEndHelper();
            z = true;

        }
        return z;
    }

    protected void popOpenHelper(ControlMsgParam controlMsgParam) {
        Map<String, Object> param = (Map<String, Object>) controlMsgParam.getParam();
        // The open message must hold popType, gameId, score, gold, targetScoreList and an Integer
        // scoreLayer.
        String popType = (String) param.get("popType");

        //先记录下游戏上来的数据
        gameId = (String)param.get("gameId");
        score =(String)param.get("score");
        // The "gold" entry is kept as money; it is shown as the reward and also sent with the
        // award or fail message.
        money =(String)param.get("gold");

        //配置界面
        if(popType.equals(PopType.suc)){
            //步骤一 弹页面
            popWinManage.showSucPop();
            //步骤二 给页面设置参数
            ArrayList<Map<String,String>> list = (ArrayList<Map<String,String>>) param.get("targetScoreList");
            popWinManage.setTargetList(list);
            popWinManage.setScore((String)param.get("score"));
            popWinManage.setReward(money);
            // scoreLayer is cast to Integer, so any other type in the map throws
            // ClassCastException.
            popWinManage.selectState((Integer)param.get("scoreLayer"));

            //步骤三 给领取奖励发消息
           sendAwardMsg();

        }else if(popType.equals(PopType.fail)){
            popWinManage.showFailPop();
            //步骤二 给页面设置参数
            ArrayList<Map<String,String>> list = (ArrayList<Map<String,String>>) param.get("targetScoreList");
            popWinManage.setTargetList(list);
            popWinManage.setScore((String)param.get("score"));
            popWinManage.setReward(money);
            popWinManage.selectState((Integer)param.get("scoreLayer"));


            //步骤三 给领取奖励发消息
            sendFailAwardMsg();
        }

        // The award message is sent before the button text is set below; the button text only
        // matters later, when a click ends the game.
        popWinManage.setContrlMsg(controlMsgParam);

        //设置页面参数
        pageOpenChallengeHelper();
        // Each of the two helpers acts only for its own round type, so exactly one of them sets
        // the round name and button text.
        pageOpenTestHelper();

    }

    //页面打开  设置挑战场的场次名称和按钮文字
    protected void pageOpenChallengeHelper() {
        //整理挑战场的页面信息
        if(isChallengGame()){
            popWinManage.setCount("挑战场");
            // When the challenge session has no usable time left, the button offers training
            // instead of another challenge round.
            if(isChallengeTimeOut()){
                popWinManage.setButtonDes("开启训练场");
            }else {
                popWinManage.setButtonDes("再来一局");
            }
        }
    }

    //页面打开  设置体验场的场次名称和按钮文字
    protected void pageOpenTestHelper() {


        //整理体验场的页面信息
        if(!isChallengGame()){
            popWinManage.setCount("训练场");
            // Session status "2" or "3", or no remaining cooling time, switches the button to
            // offering a challenge round.
            if(isTestTimeOut()){
                popWinManage.setButtonDes("开启挑战场");
            }else {
                popWinManage.setButtonDes("再来一局");
            }
        }
    }



    //游戏结束时的，弹窗属性处理
    protected  void gameEndHelper(){
        //关闭弹窗
        popWinManage.closePop();
        // The popup is closed first, and then only the helper for the current round type acts.
        gameEndChallengeHelper();
        gameEndTestHelper();
    }

    //游戏结束，挑战场弹窗属性处理
    protected  void gameEndChallengeHelper(){

        if(isChallengGame()){
            // "再来一局" restarts the same game; any other text, such as the training offer, starts
            // the account monitor instead.
            if(popWinManage.getButtonDes().equals("再来一局")){
                sendMsgOpenDetail();
            }else{
                openMontoir(true,false);
            }
        }
    }

    //游戏结束，体验场弹窗属性处理
    protected  void gameEndTestHelper(){
        if(!isChallengGame()){

            // A training round whose button offers a challenge only closes the popup and sends
            // nothing.
            if(popWinManage.getButtonDes().equals("再来一局")){
                sendMsgOpenDetail();
            }
        }
    }


    protected String getGameUseTime(){
        ChallengeGameResultRecord challengeGameResultRecord =(ChallengeGameResultRecord) Factoray.getInstance().getModel("ChallengeGameResultRecord");


        // Elapsed time is end minus start, written as a decimal string, in the record's own unit;
        // for example, start 1000 and end 46000 give "45000".
        String useTime = ""+(challengeGameResultRecord.getGameEndTime()-challengeGameResultRecord.getGameStartTime());

        return useTime;
    }

    //点击再来一局
    protected boolean contineClickDeal(String id , String msg, Object parameter){
        boolean z = false;
        // Continue ends the game the same way collect does, but with no binding check and no
        // withdrawal.
        if(msg.equals("MSG_CLICK")&&(id.equals(ChallengeGamePopWinManage.CHALLENGEGAME_POPWIN_MORE_CONTNIE))){

            //结束游戏
            gameEndHelper();

            z = true;
        }
        return z;
    }


    //查询挑战游戏配置
    protected  ChallengeGameConfig getChallengeGameObj(String gameID){
        //从游戏中找
        ChallengeGameConfigManage challengeGameManage = (ChallengeGameConfigManage)Factoray.getInstance().getModel("ChallengeGameConfigManage");

        // sendMsgOpenDetail reads fields from this result directly, without a null check.
        ChallengeGameConfig intedify = challengeGameManage.getChallengeGameConfig(gameID);

        return intedify;
    }


    //发送领取奖励消息，若是挑战场就发，若是体验场，则直接设置可点击
    protected void sendAwardMsg(){
        // Clicking is turned off first; training rounds turn it straight back on, while challenge
        // rounds wait for ChallengeGanmeGetAwardCompleteMsg.
        popWinManage.setClickShow(false);
        if(!isChallengGame()){
            popWinManage.setClickShow(true);
        }else{
            ControlMsgParam controlMsgParam1 = new ControlMsgParam();
            Map<String,String>param = new HashMap<>();
            controlMsgParam1.setParam(param);
            param.put("gameId",gameId);
            param.put("resultInfo",score);

            //1.游戏用时
            param.put("useTime",getGameUseTime());
            //2.获得金额
            param.put("money",money);
            // The payload holds gameId, score as resultInfo, useTime and money.
            Factoray.getInstance().getMsgObject().sendMessage("ChallengeGanmeGetAwardMsg","","",controlMsgParam1);
        }
    }

    //发送失败的消息，若是挑战场就发，若是体验场，则不发
    protected void sendFailAwardMsg(){
        // Only challenge rounds report a failure, using the same payload as the award message.
        if(isChallengGame()){
            ControlMsgParam controlMsgParam1 = new ControlMsgParam();
            Map<String,String>param = new HashMap<>();
            controlMsgParam1.setParam(param);
            param.put("gameId",gameId);
            param.put("resultInfo",score);

            //1.游戏用时
            param.put("useTime",getGameUseTime());
            //2.获得金额
            param.put("money",money);
            Factoray.getInstance().getMsgObject().sendMessage("ChallengeGanmeFailGetAwardMsg","","",controlMsgParam1);
        }
    }


    //发送提现申请的消息
    protected void sendApplyWithdraw(){
        ChallengeGameResultRecord challengeGameResultRecord =(ChallengeGameResultRecord) Factoray.getInstance().getModel("ChallengeGameResultRecord");
        PersonInfoRecord personInfoRecord = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");

        String paymentPlatform ="";
        // zfb and weixin map to their platform names; any other default account leaves
        // paymentPlatform as an empty string.
        if(personInfoRecord.getDefualtAccount().equals(PersonInfoRecord.DefultAccount.zfb)){
            paymentPlatform = "云账户支付宝";
        }else if(personInfoRecord.getDefualtAccount().equals(PersonInfoRecord.DefultAccount.weixin)){
            paymentPlatform ="云账户微信";
        }

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        Map<String,String>param = new HashMap<>();
        controlMsgParam.setParam(param);
        param.put("date",challengeGameResultRecord.getSessionUseDate());
        param.put("num",challengeGameResultRecord.getNowSessionnum());
        param.put("paymentPlatform",paymentPlatform);
        param.put("idCard",idCard);
        // idCard goes into the request so that networkSucHandle and networkFailHandle can match
        // the replies by id.
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","ChallengeApplyWithdrawMsg","",controlMsgParam);
    }

    //发送打开得奖引导弹窗的消息
    protected void sendAwardPopMsg(String money){
        // Sends NewPeopleTaskTipsMsg carrying only the given amount.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        Map<String,String>param = new HashMap<>();
        controlMsgParam.setParam(param);
        param.put("money",money);
        Factoray.getInstance().getMsgObject().sendMessage("NewPeopleTaskTipsMsg","","",controlMsgParam);
    }

    /**
     * Opens the withdrawal popup as the normal type, with a success title and an acknowledge
     * button.
     */
    protected void sendApplyWithdrawSucPop(){


        ControlMsgParam withdrawalSucParamObj = new ControlMsgParam();
        HashMap<String,String> withdrawalParam = new HashMap<>();
        withdrawalParam.put("popType",WithdrawalPopWinBz.PopType.normal);
        withdrawalParam.put("titleDes","提现申请成功!");
        withdrawalParam.put("buttonDes","我知道了");
        withdrawalSucParamObj.setParam(withdrawalParam);

        Factoray.getInstance().getMsgObject().sendMessage("POPWIN_OPEN_WITHDRAWAL","","",withdrawalSucParamObj);
    }

    //是否挑战场
    protected boolean isChallengGame(){
        // The round type is read from the result record on every call, so it always reflects the
        // record at that moment.
        ChallengeGameResultRecord challengeGameResultRecord = (ChallengeGameResultRecord)Factoray.getInstance().getModel("ChallengeGameResultRecord");
        return challengeGameResultRecord.isChallengGame();
    }





    //是否已经超出挑战场时间
    protected boolean isChallengeTimeOut(){
        boolean canUse = isChallengGame();
        // Also true for training rounds, so it is only meaningful inside pageOpenChallengeHelper,
        // which checks the round type first.
        if (!canUse || challengeSession.getSessionCanUseTime() <=0){

            return true;
        }
        return false;
    }


    //是否已经超出训练场时间
    protected boolean isTestTimeOut(){
        boolean canUse = !isChallengGame();
        // Also true for challenge rounds; pageOpenTestHelper only calls it for training rounds.
        if(!canUse || challengeSession.getSessionStatus().equals("2") || challengeSession.getSessionStatus().equals("3") || challengeSession.getRemainingCoolingTime() <= 0){

            return true;
        }

        return false;
    }


    //发送开始游戏消息
    protected void sendMsgOpenDetail(){

        //根据游戏id拿到游戏配置
        ChallengeGameConfig challengeGameConfig = getChallengeGameObj(gameId);

        // The StartGameMsg payload comes from the stored game config for gameId, not from the
        // result data.
        Map<String , String> map =new HashMap<>();
        map.put("gameId",challengeGameConfig.getGameId());
        map.put("gameUrl",challengeGameConfig.getGameUrl());
        map.put("challengeTarget",challengeGameConfig.getChallengeTarget());
        map.put("resultUnit",challengeGameConfig.getResultUnit());
        map.put("resultJudgmentType",challengeGameConfig.getResultJudgmentType());

        Factoray.getInstance().getMsgObject().sendMessage("StartGameMsg", "", "",map);
    }



    //打开监听事件
    protected void openMontoir(boolean account,boolean withdraw){
        // Callers pass (true,false) for the account monitor or (false,true) for the withdrawal
        // monitor.
        HashMap<String,Boolean> map = new HashMap<>();
        map.put("account",account);
        map.put("withdraw",withdraw);

        Factoray.getInstance().getMsgObject().sendMessage("ChallengeGameMonitorStartMsg", "", "",map);
    }



}
