/*
 * Works out which sign-in day can be claimed and the amounts tied to that day, then sends
 * messages. openSignInPop asks the pop-up control to show the base amount and the extra amount for
 * that day. getExtraBonus sends an HTTP download request to claim the extra amount.
 * getCanBonusDays compares the server's formatted time with the SignInGroup's entry list and its
 * start date. Both amount lookups match on the day string it returns. Every model is read from the
 * factory at call time, so all of them must be loaded before these methods run.
 */
package com.frame.abs.business.tool.v7;

import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfig;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfigManage;
import com.frame.abs.business.model.v7.signInData.SignInData;
import com.frame.abs.business.model.v7.signInData.SignInGroup;
import com.frame.abs.business.model.v7.signInData.SignInGroupBonus;
import com.frame.abs.business.model.v7.signInData.SignInGroupBonusMange;
import com.frame.abs.business.tool.BzSystemTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInAmplificationTool extends ToolsObjectBase{
    public static final String objKey = "SignInAmplificationTool";
    public void openSignInPop(){
        // The day is computed first because both amount lookups and the pop-up parameters depend
        // on it.
        String canBonusDays = getCanBonusDays();
        /**
         * 根据可领取的天数，获取对应的额外奖励
         */
        String signInExtraBonusRewards = getSignInExtraBonusRewards(canBonusDays);
        //旧红包
        String odlMoney = getOdlMoney(canBonusDays);
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        Map<String,Object> map = new HashMap<>();
        map.put("odlMoney",odlMoney);
        map.put("signInExtraBonusRewards",signInExtraBonusRewards);
        controlMsgParam.setParam(map);

        // The receiving control reads the two map keys put above, so renaming either key here
        // breaks the pop-up.
        Factoray.getInstance().getMsgObject().sendMessage("acceptTheEnlargedRedEnvelopePopUpMessage",
                "signInRedEnvelopeAmplificationControlId",
                "",controlMsgParam);
    }
    public void getExtraBonus(String idCard,String amount){
        SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        String startDate = signInGroup.getStartDate();
        String endDate = signInGroup.getEndDate();
        // [startDate]：[endDate]开始时间：结束时间, [amount]：额外奖励金额, [days]：领取第几天额外奖励
        //客户端发起接收额外奖励数据请求
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        Map<String,Object> map = new HashMap<>();
        map.put("idCard",idCard);
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("amount",amount);
        // The day is recomputed when the request is sent, so it reflects the sign-in state at
        // claim time, not at the moment the pop-up was opened.
        map.put("days",getCanBonusDays());
        controlMsgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload",
                "startReceivingAdditionalRewardData",
                "",controlMsgParam);
    }
    /**
     * Walks the bonus list in order and adds every non-empty extra amount to a running float sum.
     * The first entry whose days equals day wins: it returns that entry's amount, or "0" if the
     * amount is empty. If no entry matches, it returns the total of all entries as converted by
     * floatConvertInteger. For example, entries "1":"0.5", "2":"" and "3":"1" asked for day "9"
     * give a sum of 1.5. A non-numeric amount throws NumberFormatException.
     */
    public String getSignInExtraBonusRewards(String day){
        SignInGroupBonusMange mange = (SignInGroupBonusMange)Factoray.getInstance().getModel(SignInGroupBonusMange.idCard);
        List<SignInGroupBonus> signExtraMoneyObjList = mange.getSignExtraMoneyObjList();
        String rs;
        float nowFullAttendanceReward = 0;
        for (SignInGroupBonus inGroupBonus:signExtraMoneyObjList){
            if (!SystemTool.isEmpty(inGroupBonus.getExtraMoney())){
                nowFullAttendanceReward+=Float.parseFloat(inGroupBonus.getExtraMoney());
            }
            if (inGroupBonus.getDays().equals(day)){
                rs=SystemTool.isEmpty(inGroupBonus.getExtraMoney())?"0":inGroupBonus.getExtraMoney();
                return rs;
            }
        }
        rs = BzSystemTool.floatConvertInteger(nowFullAttendanceReward);
        return rs;
    }
    /**
     * Follows the same pattern over the V6 sign-in configs. It returns the base reward of the
     * first config whose days match. Otherwise it returns the summed full-attendance rewards of
     * all configs, converted by floatConvertInteger. Every full-attendance value is parsed,
     * without an emptiness check, before the match is tested. An empty or non-numeric value
     * therefore throws NumberFormatException even when a match would follow.
     */
    public String getOdlMoney(String days){
        V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage)Factoray.getInstance().getModel("V6SignInConfigManage");
        String rs;
        float nowFullAttendanceReward=0;
        for (V6SignInConfig v6SignInConfig:v6SignInConfigManage.getObjKeyQueue()){
            float fullAttendanceReward = Float.parseFloat(v6SignInConfig.getFullAttendanceReward());
            nowFullAttendanceReward += fullAttendanceReward;
            if (v6SignInConfig.getDays().equals(days)){
                rs = v6SignInConfig.getBaseReward();
                return rs;
            }
        }
        rs = BzSystemTool.floatConvertInteger(nowFullAttendanceReward);
        return rs;
    }
    /**
     * If today has an entry that is already signed in, the day after it is returned: days "3"
     * gives "4". If today's entry is not signed in, its own days is returned: "3" gives "3". If
     * there is no entry for today, the result is "1" when the current date is numerically before
     * the start date and "8" otherwise. That comparison uses Integer.parseInt, so both date
     * strings must be plain digits or a NumberFormatException is thrown.
     */
    public String getCanBonusDays(){
        String nowDate = getNowDate();
        SignInData inData = isCheckInList(nowDate);
        String rs;
        if (inData!=null){
            /**
             * 今日在签到列表中
             */
            if (inData.isSignInCompleted()){
                String days = inData.getDays();
                // Integer.parseInt requires days to be a plain integer string, or the call throws.
                int dayCount = Integer.parseInt(days);
                int nextDayCount = dayCount+1;
                rs = String.valueOf(nextDayCount);
            }else {
                rs = inData.getDays();
            }
        }else {
            String startDate = getStartDate();
            rs = Integer.parseInt(nowDate)<Integer.parseInt(startDate)?"1":"8";
        }
        return rs;
    }
    /**
     * 获取签到数据中的开始日期
     * @return 获取开始日期字符串
     */
    private String getStartDate(){
        SignInGroup signInGroup = (SignInGroup)Factoray.getInstance().getModel("SignInGroup");
        String startTime = signInGroup.getStartDate();
        return startTime;
    }
    /**
     * Scans the group's sign-in list linearly and returns the first entry whose date string equals
     * nowDate, or null if none does. Each element is cast to SignInData. The method is static
     * because it only reads the factory model.
     */
    public static SignInData isCheckInList(String nowDate){
        SignInGroup signInGroup = (SignInGroup)Factoray.getInstance().getModel("SignInGroup");
        SignInData data;
        for(int i=0;i<signInGroup.getSignInList().size();i++){
            data = (SignInData) signInGroup.getSignInList().get(i);
            if(data.getDate().equals(nowDate)){
                return data;
            }
        }
        return null;
    }
    /**
     * Returns the ServerInfo formatted time unchanged. The matches in isCheckInList and the
     * numeric comparison in getCanBonusDays only work if this string uses the same format as the
     * entry dates and the start date.
     */
    public String getNowDate(){
        ServerInfo serverInfoObj = (ServerInfo)Factoray.getInstance().getModel("ServerInfo");
        String time = serverInfoObj.getFormatTime();
        return time;
    }
}
