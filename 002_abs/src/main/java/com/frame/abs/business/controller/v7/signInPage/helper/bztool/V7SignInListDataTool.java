/*
 * Builds display rows for the sign-in list by pairing each SignInData in the SignInGroup model
 * with a V6SignInConfig from V6SignInConfigManage. creatSignListData turns one pair into a row.
 * The row gets a label and state from comparing the entry's date with the server date, a reward
 * amount that the amplification tool may raise, and the day number. The list can be built
 * synchronously, or with one thread per entry that passes the sorted list to a CreatComplete
 * callback. getTodaySignInDate builds the single row for the entry dated today.
 */
package com.frame.abs.business.controller.v7.signInPage.helper.bztool;

import com.frame.abs.business.controller.v7.signInPage.helper.component.V7SignInTaskCompliancePageHandle;
import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfig;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfigManage;
import com.frame.abs.business.model.v7.signInData.SignInData;
import com.frame.abs.business.model.v7.signInData.SignInGroup;
import com.frame.abs.business.tool.BzSystemTool;
import com.frame.abs.business.tool.v7.SignInAmplificationTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 签到列表数据工具类
 */
public class V7SignInListDataTool {
    /**
     * Counts rows added by the threaded crearList. It is reset to zero at the start of each
     * threaded build and only incremented afterward.
     */
    protected static int completeNum = 0;

    public static ArrayList<V7SignInListData> crearList() {
        SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
        ArrayList<V7SignInListData> list = new ArrayList<>();
        for (int i = 0; i < signInGroup.getSignInList().size(); i++) {
            SignInData signInData = signInGroup.getSignInList().get(i);
            // Pairs entries by position: config i goes with sign-in entry i, so the config queue
            // must hold at least as many items as the sign-in list.
            V6SignInConfig v6SignInConfig = v6SignInConfigManage.getObjKeyQueue().get(i);
            list.add(creatSignListData(signInData, v6SignInConfig));
        }
        return list;
    }

    public static void crearList(CreatComplete creatComplete) {
        completeNum = 0;
        // The array wrapper lets the anonymous threads share a mutable counter local to this call,
        // unlike completeNum, which is shared across calls.
        final int[] doneNum = {0};
        SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
        ArrayList<V7SignInListData> list = new ArrayList<>();
        for (int i = 0; i < signInGroup.getSignInList().size(); i++) {
            int finalI = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // All threads lock on the class, so the list and counters change one thread at
                    // a time. Threads finish in any order, which is why the list is sorted before
                    // the callback.
                    synchronized (V7SignInListDataTool.class) {
                        SignInData signInData = signInGroup.getSignInList().get(finalI);
                        // An entry whose index has no config adds no row and is not counted, so
                        // the callback runs only when every entry has a config.
                        if (v6SignInConfigManage.getObjKeyQueue().size() > finalI) {
                            V6SignInConfig v6SignInConfig = v6SignInConfigManage.getObjKeyQueue().get(finalI);
                            list.add(creatSignListData(signInData, v6SignInConfig));
                            completeNum++;
                            doneNum[0]++;
                            if (doneNum[0] == signInGroup.getSignInList().size()) {
                                Collections.sort(list);
                                // Called on the worker thread that adds the last row, while that
                                // thread still holds the class lock.
                                creatComplete.creatComplete(list);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    public static V7SignInListData creatSignListData(SignInData signInData, V6SignInConfig v6SignInConfig) {
        V7SignInListData v7SignInListData = new V7SignInListData();
        v7SignInListData.setFirstSignIn(signInData.isFirstSignIn());
        int state = getSignInDateState(signInData.getDate());
        // States: today gives 0 if not yet signed or 1 if signed; future gives 2; past gives 1 if
        // signed or 3 if missed.
        if (state == 0) {//今天
            v7SignInListData.setDes("今天");
            if (signInData.isSignInCompleted()) {
                v7SignInListData.setSignInState(1);
            } else {
                v7SignInListData.setSignInState(0);
            }
        } else if (state == 1) {//未来
            // Only the entry exactly one day after the server date is labelled as tomorrow; later
            // entries show the configured day number.
            if (isMt(signInData.getDate())) {
                v7SignInListData.setDes("明天");
            } else {
                v7SignInListData.setDes("第" + v6SignInConfig.getDays() + "天");
            }
            v7SignInListData.setSignInState(2);
        } else {//过去
            v7SignInListData.setDes("第" + v6SignInConfig.getDays() + "天");
            if (signInData.isSignInCompleted()) {
                v7SignInListData.setSignInState(1);
            } else {
                v7SignInListData.setSignInState(3);
            }
        }

        float money = 0;
        if (signInData.isFirstSignIn()) {
            v7SignInListData.setSecondWithdrawal(v6SignInConfig.isFirstIsSecondWithdrawal());
            // An unparsable first-sign-in reward leaves money at 0; the base reward below is
            // parsed without a catch.
            try {
                money = Float.parseFloat(v6SignInConfig.getFirstSignInReward());
            } catch (Exception e) {
            }
        } else {
            v7SignInListData.setSecondWithdrawal(v6SignInConfig.isSecondWithdrawal());
            money = Float.parseFloat(v6SignInConfig.getBaseReward());
        }

        SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        // During the amplification period, the extra bonus for this day is added and formatted by
        // BzSystemTool. Otherwise the plain float string is used, so 1 becomes "1.0".
        if (V7SignInTaskCompliancePageHandle.checkStartAndEnd(signInGroup)) {//设置放大处理
            float extraMoney = getExtraMoney(v6SignInConfig.getDays());
            float v = money + extraMoney;
            String s = BzSystemTool.floatConvertInteger(v);
            v7SignInListData.setMoney(s);
        } else {
            v7SignInListData.setMoney(String.valueOf(money));
        }

        // Days must be a numeric string; it also supplies the 第N天 label above.
        v7SignInListData.setDay(Integer.parseInt(v6SignInConfig.getDays()));
        return v7SignInListData;
    }

    private static Float getExtraMoney(String days) {
        SignInAmplificationTool tool = (SignInAmplificationTool) Factoray.getInstance().getTool("SignInAmplificationTool");
        // The tool returns the bonus as a string, which is parsed to a float here.
        return Float.parseFloat(tool.getSignInExtraBonusRewards(days));
    }

    public static int getSignInDateState(String date) {
        ServerInfo serverInfoObj = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        // Both dates are parsed to seconds with the same yyyyMMdd pattern, so comparisons work at
        // day granularity.
        long dateL = SystemTool.stringToTimeSecend(date, "yyyyMMdd");
        long nowDateL = SystemTool.stringToTimeSecend(serverInfoObj.getFormatTime(), "yyyyMMdd");

        if (dateL > nowDateL) {//未来
            return 1;
        }
        if (dateL == nowDateL) {//今天
            return 0;
        }
        return -1;//过去
    }

    public static boolean isMt(String date) {
        ServerInfo serverInfoObj = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        long dateL = SystemTool.stringToTimeSecend(date, "yyyyMMdd");
        long nowDateL = SystemTool.stringToTimeSecend(serverInfoObj.getFormatTime(), "yyyyMMdd");

        // True only when the gap is exactly 86400 seconds, that is, the date is one day after the
        // server date.
        return dateL - nowDateL == 60L * 60 * 24;
    }

    /**
     * 获取今日签到数据
     */
    public static V7SignInListData getTodaySignInDate() {
        SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
        V7SignInListData data;
        for (int i = 0; i < signInGroup.getSignInList().size(); i++) {
            SignInData signInData = signInGroup.getSignInList().get(i);
            int state = getSignInDateState(signInData.getDate());
            if (state == 0) {//今天
                // Unlike crearList, this picks the config by the entry's day number minus one, so
                // days "3" uses config index 2.
                data = V7SignInListDataTool.creatSignListData(signInData, getSignInConfig(signInData.getDays()));
                return data;
            }
        }
        // Null when no entry carries today's date.
        return null;
    }

    private static V6SignInConfig getSignInConfig(String day) {
        V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
        return v6SignInConfigManage.getObjKeyQueue().get(Integer.parseInt(day) - 1);
    }

    /**
     * Receives the sorted rows from the threaded crearList.
     */
    public interface CreatComplete {
        public void creatComplete(ArrayList<V7SignInListData> list);
    }
}
