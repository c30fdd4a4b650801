/*
 * Shows the sign-in prompt popup when PopwinOpenEnterSign arrives. The popup opens only if
 * SignInGroup has an entry for today's date that is not yet signed, and it shows that day's reward
 * as the base amount plus the extra amount. In any other case it sends notOpenSignGuidePopMsg.
 * receiveMsg tries opening, the go-sign click and the close click in order, and stops at the first
 * one that claims the message.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.business.controller.v4.PopWindow.View.EnterSignPopWinManage;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.v7.signInData.SignInData;
import com.frame.abs.business.model.v7.signInData.SignInGroup;
import com.frame.abs.business.tool.v7.SignInAmplificationTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EnterSignPopWinBz extends ComponentBase {

  protected EnterSignPopWinManage signPopWinManage;

 public EnterSignPopWinBz(){
     signPopWinManage = new EnterSignPopWinManage();
  }




    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Each handler returns true only when it matched, so later handlers never see a message
        // that was already claimed.
        boolean ret  = openPopWinDeal(id,msg,parameter);
        if(!ret){
            ret = goSinClickDeal( id,msg, parameter);
            if(!ret){
                ret = closeClickDeal(id,msg, parameter);
                ret = ret?ret:false;
            }
        }
        return ret;

    }

    //打开弹窗.今天未签到时打开弹窗并设置奖励金额，否则发送不打开签到引导弹窗的消息
    public boolean openPopWinDeal(String id ,String msg,Object parameter){


        boolean z =false;
        if(msg.equals("PopwinOpenEnterSign")){

            // True means today is already signed or has no entry; either way the popup stays
            // closed.
            boolean is =judgeDayIsCanSignIn();
            if(!is){
                signPopWinManage.openPopWin();

                // The popup is opened first and the reward amount is filled in afterwards.
                setSignInRewardAmount();
            }else{

                sendNotOpenSignGuidePopMsg();
            }

            z=true;
        }

        return z;
    }

    //设置今天签到的奖励金额
    protected void setSignInRewardAmount(){
        SignInGroup dataObj =(SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        ArrayList<SignInData> signInList = dataObj.getSignInList();
        int len=signInList.size();
        String date=getDayDate();
        // Linear search for today's entry; if none is found, the gold text is left unchanged.
        for (int i=0;i<len;i++){

            SignInData signData =signInList.get(i);
            String dateStr = signData.getDate();
            if(dateStr.equals(date)){
                String days = signData.getDays();
                float reward=getExtraMoney(days);
                signPopWinManage.setGold(""+reward);
                break ;
            }
        }

    }
    //获得日期 例如：20210102
    protected String getDayDate(){
        Date date = new Date();
        // Uses the device's default time zone, so the day boundary follows local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateString = dateFormat.format(date);

        return dateString;

    }
    //获得额外奖励
    private static Float getExtraMoney(String days){
        //获取工具，计算额外奖励与原奖励之和
        SignInAmplificationTool tool= (SignInAmplificationTool)Factoray.getInstance().getTool("SignInAmplificationTool");
        // Both tool results are parsed as floats and added; for example, "1" and "0.5" give 1.5,
        // shown as "1.5". A non-numeric string throws NumberFormatException.
        float reward=Float.parseFloat(tool.getSignInExtraBonusRewards(days)) + Float.parseFloat(tool.getOdlMoney(days));
        return reward;

    }
    //判断是否可签到，返回isSignInCompleted（true为已签到，false为未签到）
    protected boolean judgeDayIsCanSignIn(){
        SignInGroup dataObj =(SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        ArrayList<SignInData> signInList = dataObj.getSignInList();
        int len=signInList.size();
        String date=getDayDate();
        for (int i=0;i<len;i++){

            SignInData signData =signInList.get(i);
            String dateStr = signData.getDate();

            if(dateStr.equals(date)){
                boolean isSignInCompleted = signData.isSignInCompleted();
                return isSignInCompleted ;
            }
        }
        // With no entry for today the method returns true, so openPopWinDeal treats the day as
        // signed and does not open the popup.
        return true;
    }
    //发送不打开签到引导弹窗的消息
    protected void sendNotOpenSignGuidePopMsg(){
        Factoray.getInstance().getMsgObject().sendMessage("notOpenSignGuidePopMsg","","","");
    }

    //点击去签到
    public boolean goSinClickDeal(String id ,String msg,Object parameter){
        boolean z = false;
        if(msg.equals("MSG_CLICK")&& id.equals(EnterSignPopWinManage.SIGN_GO_SIGN_BUTTON)){
            // The click parameter is cast to UIBaseView, so it must be the clicked view.
            UIBaseView view =(UIBaseView) parameter;
            ControlMsgParam controlMsgParam= new ControlMsgParam();
            controlMsgParam.setObjKey("EnterSignPopWinHandle");
            controlMsgParam.setParam(view.getControlMsgObj());


            // Sends PopwinOpenGoSign with PopwinOpenEnterSignHandle as its second argument; this
            // popup itself is not closed here.
            Factoray.getInstance().getMsgObject().sendMessage("PopwinOpenGoSign", "PopwinOpenEnterSignHandle", "",  "");
            z= true;
        }
        return  z;
    }
    //点击关闭按钮
    public boolean closeClickDeal(String id ,String msg,Object parameter){
        boolean z = false;
        if(msg.equals("MSG_CLICK")&& id.equals(EnterSignPopWinManage.SIGN_CLOSE_BUTTON)){
            // Closing only hides the view and sends no message.
            signPopWinManage.closeWin();

            z= true;
        }
        return  z;
    }
}
