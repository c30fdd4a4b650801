/*
 * Runs the sign-in award pop for one day. The pop opens when the sign-in page asks for it, makes
 * the user watch a set number of reward videos, and then uploads the claim. receiveMsg offers each
 * message to the handlers in a fixed order and stops at the first one that returns true. The
 * handlers share three pieces of state: signInDay (set when the pop opens), isFinish (set by ad
 * events and cleared before each video opens), and the day, needNum and completeNum kept by
 * pageManage. A claim leads to an HTTP upload tagged with idCard, and the upload result comes back
 * here as a success or failure message carrying that same id.
 */
package com.frame.abs.business.controller.v7.signInPage.helper.component;

import android.os.Handler;
import android.os.Looper;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListDataTool;
import com.frame.abs.business.model.UserInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfig;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfigManage;
import com.frame.abs.business.model.v7.signInData.SignInData;
import com.frame.abs.business.model.v7.signInData.SignInGroup;
import com.frame.abs.business.tool.BzSystemTool;
import com.frame.abs.business.tool.WithdrawInfoDetectionTool;
import com.frame.abs.business.tool.v7.SignInAmplificationTool;
import com.frame.abs.business.tool.v8.RewardVideoCheckTool;
import com.frame.abs.business.view.AuditTaskModel.WithdrawalPopPageView;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.v7.SignInAwardPopManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class SignInAwardPopHandle extends ComponentBase {
    /**
     * Sent as the idCard of every upload made here and compared against the id of the upload
     * result messages, so the results of this class's uploads are routed back to it; it is also
     * the object key of the real-name pop request.
     */
    protected String idCard = "SignInAwardPopHandleIdCard";
    /**
     * Fetched once when the component is built; the pop's day, required video count and completed
     * video count live in this object and survive closing and reopening the pop.
     */
    protected SignInAwardPopManage pageManage = (SignInAwardPopManage) Factoray.getInstance().getTool("SignInAwardPopManage");
    /**
     * Replaced by the day number in the open message; it selects both the config entry and the
     * sign-in entry for every later lookup.
     */
    protected int signInDay = 1;
    /**
     * Ad position used for the first video. The ad handlers below act only on events whose
     * position name equals one of these three strings.
     */
    protected String videoOnePageCode = "签到达标-视频1广告";
    protected String videoTwoPageCode = "签到达标-视频2广告";
    protected String videoThreePageCode = "签到达标-视频3广告";
    /**
     * Set by a completion or reward event and read when the ad closes, so a video counts only if
     * one of those events arrived first.
     */
    protected boolean isFinish = false;


    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = signInOpenMsgHandle(id, msg, parameter);
        }

        if (!isHandle) {
            isHandle = clickMsgHandle(id, msg, parameter);
        }

        if (!isHandle) {
            isHandle = signNetWordSucHandle(id, msg, parameter);
        }

        if (!isHandle) {
            isHandle = signNetWordFailHandle(id, msg, parameter);
        }

        if (!isHandle) {
            isHandle = netWordErrorReTryHandle(id, msg, parameter);
        }


        if (!isHandle) {
            isHandle = videoClickMsgHandle(id, msg, parameter);
        }

        if (!isHandle) {
            isHandle = advertisingShowHandle(id, msg, parameter);
        }

        if (!isHandle) {
            isHandle = videoEndHandle(id, msg, parameter);
        }

        if (!isHandle) {
            isHandle = videoRewardHandle(id, msg, parameter);
        }


        if (!isHandle) {
            isHandle = advertisingCloseHandle(id, msg, parameter);
        }

        if (!isHandle) {
            isHandle = advertisingErrHandle(id, msg, parameter);
        }


        if (!isHandle){
            isHandle=popCloseMsgHandle(id,msg,parameter);
        }

        return isHandle;
    }

    protected boolean signInOpenMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;

        // The parameter must be a HashMap whose "day" value is a numeric string; any other value
        // makes parseInt or the cast throw inside the message dispatch.
        if (id.equals("V7SignInV4PageId")) {
            if (msg.equals("V7SignInAwardPopMsg")) {
                HashMap<String, String> objPara = (HashMap<String, String>) parameter;
                String dayStr = objPara.get("day");
                signInDay = Integer.parseInt(dayStr);
                // initData can return before the pop opens, when the withdraw info check fails,
                // yet the message still counts as handled.
                initData();
                isHandle = true;
            }
        }


        return isHandle;
    }

    protected boolean popCloseMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // Clicking the pop itself closes it without resetting completeNum, so progress on the
        // videos is kept for the next time it opens.
        if (id.equals("7.0签到领奖弹窗")) {
            if (msg.equals("MSG_CLICK")) {
                pageManage.closePop();
                isHandle = true;
            }
        }
        return isHandle;
    }

    protected boolean videoClickMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("7.0签到领奖弹窗-内容层-视频层")) {
            if (msg.equals("MSG_CLICK")) {
                // Cleared here so that only a completion or reward event from the video about to
                // open can count toward progress.
                isFinish = false;
                // For example, with needNum 2 and completeNum 2 no video opens, but the click is
                // still reported as handled.
                if (pageManage.getNeedNum() > pageManage.getCompleteNum()) {
                    openVideoPage();
                }
                isHandle = true;
            }
        }
        return isHandle;
    }


    protected boolean signNetWordSucHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals(idCard)) {
            if (msg.equals("DataSynchronizerUpload")) {
                // The loading page is closed before the parameter is read, so it is gone even when
                // the cast or parsing fails.
                loaddingClose();
                try {
                    HashMap<String, String> map = (HashMap<String, String>) parameter;
                    // "10000" is the only code treated as success. Resetting completeNum means the
                    // next claim needs a full set of videos again, and the page opened before the
                    // pop is left via backPage.
                    if (Objects.equals(map.get("errCode"), "10000")) {
                        pageManage.closePop();
                        pageManage.setCompleteNum(0);
                        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                        uiManager.backPage();
                        sendCloseSignInTaskCompliancePageMsg();
                        sendAwardPopMsg();
                        sendUserGoldSummary();
                        sendWithdrawRequestStartMsg();
                        isHandle = true;
                    } else {
                        // On any other code the server's errMsg is shown and isHandle stays false.
                        showErrTipsV2(idCard, map.get("errMsg"), "2");
                    }
                    // The sync request to the sign-in page goes out after both success and error,
                    // but it is skipped if an exception is thrown earlier in the try block.
                    Factoray.getInstance().getMsgObject().sendMessage("V7SignInPageSyncMsg", "V7SignInV4PageId", "", "");
                } catch (Exception e) {

                }
            }
        }
        return isHandle;
    }

    protected void sendCloseSignInTaskCompliancePageMsg() {
        Factoray.getInstance().getMsgObject().sendMessage("closeSignInTaskCompliancePageMsg", "", "", "");
    }

    protected void sendWithdrawRequestStartMsg() {
        // The withdraw request starts only when today's config entry has its second-withdrawal
        // flag set.
        boolean canSignIn = judgeDayIsCanSignIn();
        if (canSignIn) {
            Factoray.getInstance().getMsgObject().sendMessage("WithdrawRequsetStartMsg", "", "", "");
        }
    }

    /**
     * 获取当天状态
     */
    protected boolean judgeDayIsCanSignIn() {
        // Scans the sign-in list for the entry whose date equals today's eight-digit date string.
        // The result is false when no entry matches.
        boolean result = false;
        SignInGroup dataObj = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        ArrayList<SignInData> signInList = dataObj.getSignInList();
        int len = signInList.size();
        String date = getDayDate();
        for (int i = 0; i < len; i++) {
            SignInData signData = signInList.get(i);
            String dateStr = signData.getDate();
            String days = signData.getDays();
            // Only the entry for day "1" uses its own first-sign-in flag; every other day is
            // checked with isFirst false, which means the non-first withdrawal flag.
            if (dateStr.equals(date)) {
                if (days.equals("1")) {
                    result = getDaySignInRewardType(days, signData.isFirstSignIn());
                } else {
                    result = getDaySignInRewardType(days, false);
                }
                break;
            }
        }
        return result;
    }

    /**
     * 签到奖励类型
     */
    protected boolean getDaySignInRewardType(String days, boolean isFirst) {
        boolean result;
        V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
        // Returns the flag of the first config entry whose days string matches exactly, and false
        // when there is none.
        for (V6SignInConfig v6SignInConfig : v6SignInConfigManage.getObjKeyQueue()) {
            if (v6SignInConfig.getDays().equals(days)) {
                if (isFirst) {
                    result = v6SignInConfig.isFirstIsSecondWithdrawal();
                } else {
                    result = v6SignInConfig.isSecondWithdrawal();
                }
                return result;
            }
        }
        return false;
    }

    /**
     * 获取日期
     */
    protected String getDayDate() {
        Date date = new Date();
        // Formats the current time in the device's default time zone as year, month and day with
        // no separators, the same form compared against SignInData dates.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateString = dateFormat.format(date);
        return dateString;
    }

    protected void sendUserGoldSummary() {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, String> params = new HashMap<>();
        // Asks the gold-sum HTTP handler to fetch the user's totals again, so the balance reflects
        // the award just granted.
        params.put("idCard", "UserGoldSumInitHandleRequestServer");
        controlMsgParam.setParam(params);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiUserGoldSumDetaiHandle", "", controlMsgParam);
    }


    protected boolean signNetWordFailHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals(idCard)) {
            if (msg.equals("DataSynchronizerUploadFail")) {
                loaddingClose();
                // This text is passed as the tip's user data; netWordErrorReTryHandle matches the
                // confirm message built from the same text, so the two strings must stay in step.
                String customMsg = "签到处理类-重新申请网络请求失败-网络重试";
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                String content = "网络异常，请点击重试！";
                tipsManage.setTipsInfo(content);
                tipsManage.setSureText("重试");
                tipsManage.setUserData(customMsg);
                // The retry dialog has a single button, and confirming it returns here through the
                // PopProcess message.
                tipsManage.showSureTipsPage();
                tipsManage.clearPopupInfo();
            }
        }
        return isHandle;
    }

    protected boolean netWordErrorReTryHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;

        if (id.equals("PopProcess")) {
            if (msg.equals("签到处理类-重新申请网络请求失败-网络重试_确定消息")) {
                // The retry repeats the whole claim check, so a retry with too few completed
                // videos falls into the watch-video path rather than uploading.
                signInUploadHelper();
                isHandle = true;
            }
        }
        return isHandle;
    }

    protected boolean clickMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;

        if (id.equals("7.0签到领奖弹窗-内容层-领取按钮")) {
            if (msg.equals("MSG_CLICK")) {
                signInUploadHelper();
                isHandle = true;
            }
        }

        return isHandle;
    }

    /**
     * 广告展示成功
     */
    protected boolean advertisingShowHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // Matched on the message alone with the id ignored; events for other ad positions fall
        // through unhandled. A parameter that is not an AdBaseTool leads to the error toast and a
        // return of false.
        if (msg.equals("AD_SHOW_SUC")) {
            try {
                AdBaseTool adBaseTool = (AdBaseTool) parameter;
                String key = adBaseTool.getAdPositinName();
                if (key.equals(videoOnePageCode) || key.equals(videoTwoPageCode) || key.equals(videoThreePageCode)) {
                    isHandle = true;
                    // The watch-video statistics message is sent once the ad actually shows, not
                    // when the video is requested.
                    sendWatchVideoMsg();
                    loaddingClose();
                }
            } catch (Exception e) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("广告加载失败参数对象错误");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
            }
        }
        return isHandle;
    }


    protected boolean videoEndHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;

        // Completion and reward both set isFinish, so either event alone lets the close handler
        // count the video.
        if (msg.equals("AD_VEDIO_PLAY_COMPLETE")) {
            try {
                AdBaseTool adBaseTool = (AdBaseTool) parameter;
                String key = adBaseTool.getAdPositinName();
                if (key.equals(videoOnePageCode) || key.equals(videoTwoPageCode) || key.equals(videoThreePageCode)) {
                    isFinish = true;
                    isHandle = true;
                }
            } catch (Exception e) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("【观看视频1】视频播放完成参数对象错误");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
            }
        }
        return isHandle;
    }

    protected boolean videoRewardHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;

        if (msg.equals("AD_REWARD")) {
            try {
                AdBaseTool adBaseTool = (AdBaseTool) parameter;
                String key = adBaseTool.getAdPositinName();
                if (key.equals(videoOnePageCode) || key.equals(videoTwoPageCode) || key.equals(videoThreePageCode)) {
                    isFinish = true;
                    isHandle = true;
                }
            } catch (Exception e) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("【观看视频1】视频播放奖励参数对象错误");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
            }
        }
        return isHandle;
    }

    protected boolean advertisingCloseHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;

        if (msg.equals("AD_CLOSE")) {
            try {
                AdBaseTool adBaseTool = (AdBaseTool) parameter;
                String key = adBaseTool.getAdPositinName();
                if (key.equals(videoOnePageCode) || key.equals(videoTwoPageCode) || key.equals(videoThreePageCode)) {
                    loaddingClose();
                    // The pop is reopened before the counts are refreshed because openVideoPage
                    // closed it to show the ad.
                    pageManage.openPop();
                    // The count goes up only if a completion or reward event arrived after the
                    // last video click or delayed open set isFinish to false. Closing a video
                    // early reopens the pop without progress.
                    if (isFinish) {
                        pageManage.setCompleteNum(pageManage.getCompleteNum() + 1);
                    }
                    // setCount and setVideoText redraw the progress from the updated completeNum
                    // and needNum.
                    pageManage.setCount();
                    pageManage.setVideoText();
                    isHandle = true;
                }
            } catch (Exception e) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("广告关闭参数对象错误");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
            }
        }
        return isHandle;
    }

    protected boolean advertisingErrHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // The parameter here is a ControlMsgParam keyed by position name, not an AdBaseTool. A
        // video that repeatedly fails to show still counts as completed, without any isFinish
        // check, so ad failures cannot block the claim.
        if (msg.equals("AD_FAIL_SHOW_MANY")) {
            try {
                ControlMsgParam controlMsgParam = (ControlMsgParam) parameter;
                String key = controlMsgParam.getObjKey();
                if (key.equals(videoOnePageCode) || key.equals(videoTwoPageCode) || key.equals(videoThreePageCode)) {
                    loaddingClose();
                    pageManage.openPop();
                    pageManage.setCompleteNum(pageManage.getCompleteNum() + 1);
                    pageManage.setCount();
                    pageManage.setVideoText();
                    isHandle = true;
                }
            } catch (Exception e) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("广告加载失败参数对象错误");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
            }
        }
        return isHandle;
    }

    /**
     * 初始化
     */
    private void initData() {
        // Both lookups return null for a day that is missing from the config or the sign-in list.
        V6SignInConfig v6SignInConfig = getSignInConfigObj(signInDay);
        SignInData signInData = getSignInData(signInDay);
        boolean isSecondWithdraw;
        if (signInData.isFirstSignIn()) {
            isSecondWithdraw = v6SignInConfig.isFirstIsSecondWithdrawal();
        } else {
            isSecondWithdraw = v6SignInConfig.isSecondWithdrawal();
        }
        // When the chosen flag requires a second withdrawal, the withdraw info check runs first; a
        // nonzero code sends the binding start message and returns before the pop opens or any
        // count changes.
        if (isSecondWithdraw) {
            WithdrawInfoDetectionTool withdrawInfoDetectionTool = (WithdrawInfoDetectionTool)Factoray.getInstance().getTool("WithdrawInfoDetectionTool");
            withdrawInfoDetectionTool.start();
            int errCode = withdrawInfoDetectionTool.getCode();
            if(errCode != 0){
                Factoray.getInstance().getMsgObject().sendMessage("BINGDING_START_MSG", "", "", "");
                return;
            }
        }

        // Progress carries over only when the same day is reopened. Opening a different day resets
        // completeNum to 0 before the day is stored.
        if (pageManage.getDay() != signInDay) {
            pageManage.setCompleteNum(0);
        }
        pageManage.setDay(signInDay);
        pageManage.openPop();
        SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");

        float money = 0;
        if (signInData.isFirstSignIn()) {
            pageManage.setSecondWithdraw(v6SignInConfig.isFirstIsSecondWithdrawal());
            // A first sign-in takes the video count directly from the config, and an unparseable
            // reward leaves money at 0. The other branch parses both the count and the reward with
            // no catch, so bad values throw out of initData after the pop has opened.
            pageManage.setNeedNum(v6SignInConfig.getFirstSignInVideoTaskNum());
            try {
                money = Float.parseFloat(v6SignInConfig.getFirstSignInReward());
            } catch (Exception E) {

            }
        } else {
            pageManage.setSecondWithdraw(v6SignInConfig.isSecondWithdrawal());
            pageManage.setNeedNum(Integer.parseInt(v6SignInConfig.getVideoTaskCount()));
            money = Float.parseFloat(v6SignInConfig.getBaseReward());
        }

        // When the amplification window is active, the extra bonus for this day is added. For
        // example, a 0.3 base and a 0.2 extra give a total of 0.5, which is formatted by
        // floatConvertInteger; outside the window String.valueOf gives the raw float text, such as
        // "0.3".
        if (V7SignInTaskCompliancePageHandle.checkStartAndEnd(signInGroup)) {
            Float extraMoney = getExtraMoney(v6SignInConfig.getDays());
            Float total = money + extraMoney;
            String moneyStr = BzSystemTool.floatConvertInteger(total);
            pageManage.setMoney(moneyStr);
        } else {
            pageManage.setMoney(String.valueOf(money));
        }

        pageManage.setCount();
        pageManage.setVideoText();
        // Reset at the end so that a stale completion from an earlier video cannot count toward
        // the newly opened pop.
        isFinish = false;
    }

    /**
     * 获取当前的签到配置对象
     */
    protected V6SignInConfig getSignInConfigObj(int num) {
        V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
        ArrayList<V6SignInConfig> list = v6SignInConfigManage.getObjKeyQueue();
        for (int i = 0; i < list.size(); i++) {
            V6SignInConfig obj = list.get(i);
            // Config days strings are parsed as integers, so a non-numeric entry ahead of the
            // match throws. The first matching entry wins, and null is returned when none matches.
            int dayInt = Integer.parseInt(obj.getDays());
            if (num == dayInt) {
                return obj;
            }
        }
        return null;
    }


    /**
     * 获取当前的签到
     */
    protected SignInData getSignInData(int num) {
        SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        ArrayList<SignInData> list = signInGroup.getSignInList();
        for (int i = 0; i < list.size(); i++) {
            SignInData obj = list.get(i);
            int dayInt = Integer.parseInt(obj.getDays());
            if (num == dayInt) {
                return obj;
            }
        }
        return null;
    }

    /**
     * 是否为补签
     */
    protected boolean isSupplementarySign(int num) {
        SignInData signInData = getSignInData(num);
        V6SignInConfig signInConfig = getSignInConfigObj(num);
        // True only when the list entry built from this day's data and config has sign-in state 3.
        int signState = V7SignInListDataTool.creatSignListData(signInData, signInConfig).getSignInState();
        if (signState == 3) {
            return true;
        }
        return false;
    }

    /**
     * 签到领取处理
     */
    protected void signInUploadHelper() {
        // For example, with needNum 3 and completeNum 1 the user gets a toast; a background thread
        // then waits about one second and posts to the main looper, which clears isFinish and
        // opens the second ad position. The post is needed because the page and pop calls run on
        // the UI thread.
        if (pageManage.getNeedNum() <= pageManage.getCompleteNum()) {
            getAwardHandle();
        } else {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("请观看完成再领取！");
            tipsManage.showToastTipsPage();
            tipsManage.clearPopupInfo();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception E) {
                    }
                    Handler work;
                    work = new Handler(Looper.getMainLooper());
                    work.post(new Runnable() {
                        @Override
                        public void run() {
                            isFinish = false;
                            openVideoPage();
                        }
                    });
                }

            }).start();
        }
    }


    /**
     * 获取奖励
     */
    protected void getAwardHandle() {
        SignInData signInData = getSignInData(signInDay);
        // A first sign-in uploads directly. Other sign-ins must first pass the account binding and
        // real-name checks in noFirstSignInHandle.
        if (signInData.isFirstSignIn()) {
            firstSignInHandle();
        } else {
            noFirstSignInHandle();
        }
    }

    /**
     * 今日第一次签到
     */
    protected void firstSignInHandle() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        controlMsgParam.setParam(map);
        map.put("idCard", idCard);
        map.put("userId", personInfoRecord.getUserId());
        map.put("signInObjKey", getSignInData(signInDay).getObjKey());
        // The loading page stays up until the success or failure handler for this upload closes
        // it.
        loaddingShow("加载中...");
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiV7SignInUploadSyncHandle", "", controlMsgParam);
    }


    /**
     * 今日非第一次签到
     */
    protected void noFirstSignInHandle() {

        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView) Factoray.getInstance().getTool("WithdrawalPopPageView");
        if (isBingPhonePage()) {
            // If no withdraw account is bound, the binding page is requested; if one is bound but
            // the user has not passed real-name verification, the certification pop is opened;
            // only when both checks pass is the upload sent, and it carries the payout method.
            if (!isWithdrawAccountBingding()) {
                Factoray.getInstance().getMsgObject().sendMessage("提现账户绑定界面显示", "提现账户绑定", "", "");
            } else {
                if(!isSmrz()){
                    sendOpenSmRzPopMsg();
                }else {
                    //提现
                    ControlMsgParam controlMsgParam = new ControlMsgParam();
                    HashMap<String, Object> map = new HashMap<>();
                    controlMsgParam.setParam(map);
                    map.put("idCard", idCard);
                    map.put("userId", personInfoRecord.getUserId());
                    map.put("signInObjKey", getSignInData(signInDay).getObjKey());
                    map.put("payMehtod", getPayMehtod());
                    loaddingShow("加载中...");
                    Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiV7SignInUploadSyncHandle", "", controlMsgParam);
                }
            }

        } else {
            withdrawalPopPageView.showBindPhonePage();
        }
    }
    /**
     * 是否实名
     */
    protected boolean isSmrz() {
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // The user's UserInfo model is stored under the user id followed by "_UserInfo".
        UserInfo userInfo = (UserInfo) Factoray.getInstance().getModel(personInfoObj.getUserId()+"_UserInfo");
        return userInfo.isRealName();
    }

    protected void sendOpenSmRzPopMsg() {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setObjKey(idCard);
        Factoray.getInstance().getMsgObject().sendMessage("BodyCertificationPopOpenMsg", "", "", controlMsgParam);
    }


    /**
     * 是否绑定了
     */
    protected boolean isWithdrawAccountBingding() {
        // The account counts as bound only when the default is one of the two known account types
        // and both the account and the real name stored for that type are non-empty; any other
        // default value gives false.
        boolean isBind = false;
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        String defaultAccount = personInfoRecord.getDefualtAccount();
        if (!SystemTool.isEmpty(defaultAccount)) {
            if (defaultAccount.equals(PersonInfoRecord.DefultAccount.zfb)) {
                if (!SystemTool.isEmpty(personInfoRecord.getAlipayAccount())) {
                    if (!SystemTool.isEmpty(personInfoRecord.getAlipayRealName())) {
                        isBind = true;
                    }
                }
            } else if (defaultAccount.equals(PersonInfoRecord.DefultAccount.weixin)) {
                if (!SystemTool.isEmpty(personInfoRecord.getWeChatAccount())) {
                    if (!SystemTool.isEmpty(personInfoRecord.getWeChatRealName())) {
                        isBind = true;
                    }
                }
            }
        }
        return isBind;
    }

    //手机号绑定
    protected boolean isBingPhonePage() {
        return true;
    }

    protected String getPayMehtod() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        String defaultAccount = personInfoRecord.getDefualtAccount();
        // Any default other than the zfb constant, including the weixin one, maps to the second
        // method. A null default would throw here, but this method is reached only after
        // isWithdrawAccountBingding has confirmed a non-empty default.
        if (defaultAccount.equals(PersonInfoRecord.DefultAccount.zfb)) {
            return "云账户支付宝";
        } else {
            return "云账户微信";
        }
    }


    /**
     * 打开视频页面
     */
    protected void openVideoPage() {
        RewardVideoCheckTool rewardVideoCheckTool = (RewardVideoCheckTool) Factoray.getInstance().getTool("RewardVideoCheckTool");
        // Nothing happens unless startCheck passes. When the device is offline only a toast is
        // shown and the pop stays open; when online the pop closes and the ad page opens on top
        // without removing the current page.
        if (rewardVideoCheckTool.startCheck()) {
            if (!SystemTool.isOnline()) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("请检查网络连接！");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
            } else {
                pageManage.closePop();
                loaddingShow("加载中...");
                UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                uiManager.openPageNotRemove(getVideoUiCode());
            }
        }
    }

    protected void sendWatchVideoMsg() {
        Factoray.getInstance().getMsgObject().sendMessage("StatisticControlPromotionStatisticsWatchVideoMsg", "StatisticControlPromotionStatisticsId", "", "");
    }


    /**
     * 获取广告code
     */
    protected String getVideoUiCode() {
        // The ad position follows the completed count: 0 gives the first position, 1 the second,
        // and any higher value the third. For example, needNum 5 with completeNum 4 still uses the
        // third position.
        int completeNum = pageManage.getCompleteNum();
        if (completeNum == 0) {
            return videoOnePageCode;
        } else if (completeNum == 1) {
            return videoTwoPageCode;
        }
        return videoThreePageCode;
    }

    /**
     * 发送领取成功消息
     */
    protected void sendAwardPopMsg() {
        // Recomputes the amount shown in initData. When the window is active, the formatted total
        // is parsed back to a float, so the message always carries float text such as "0.5".
        float money = 0;
        SignInData signInData = getSignInData(signInDay);
        V6SignInConfig v6SignInConfig = getSignInConfigObj(signInDay);
        if (signInData.isFirstSignIn()) {
            try {
                money = Float.parseFloat(v6SignInConfig.getFirstSignInReward());
            } catch (Exception E) {

            }
        } else {
            money = Float.parseFloat(v6SignInConfig.getBaseReward());
        }
        SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        if (V7SignInTaskCompliancePageHandle.checkStartAndEnd(signInGroup)) {
            // Looks up the bonus with signInDay as a string, while initData uses the config's days
            // string; the two agree only when the config stores the day without padding.
            Float extraMoney = getExtraMoney(String.valueOf(signInDay)); //获取额外的奖励
            Float total = money + extraMoney;
            String moneyStr = BzSystemTool.floatConvertInteger(total);
            money = Float.parseFloat(moneyStr);
        }
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, String> map = new HashMap<>();
        controlMsgParam.setParam(map);
        map.put("money", money + "");
        Factoray.getInstance().getMsgObject().sendMessage("NewPeopleTaskTipsMsg", "", "", controlMsgParam);
    }

    private static Float getExtraMoney(String days) {
        SignInAmplificationTool tool = (SignInAmplificationTool) Factoray.getInstance().getTool("SignInAmplificationTool");
        // The bonus tool returns text that is parsed here; non-numeric text throws
        // NumberFormatException to the caller.
        return Float.parseFloat(tool.getSignInExtraBonusRewards(days));
    }

    @Override
    protected void loaddingShow(String content) {
        // The loading tip text is set before the page is shown, so a later call to
        // showLoaddingPage displays the new content.
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.setLoaddingTipContent(content);
        pageTool.showLoaddingPage();
    }

    @Override
    protected void loaddingClose() {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.closeLoaddingPage();
    }

}
