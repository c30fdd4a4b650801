/*
 * Keeps one lazily created unique-identifier object for each statistic type key and passes calls
 * on to it. createUniqueIIdentify first uses register to build and cache the object for a key,
 * then has that object create its identifier. getUniqueIIdentify later reads the identifier back
 * from the same cached object. The map is the only shared state, so each key must go through
 * createUniqueIIdentify before getUniqueIIdentify is called for it.
 */
package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.HashMap;
import java.util.Map;

public class StatisticUniqueIIdentifyManage extends ToolsObjectBase {
    /**
     * Cache from statistic type key to its identifier object. Only register adds to it and nothing
     * here removes entries, so a key keeps the same object for the life of this manager.
     */
    private Map<String,StatisticUniqueIdentifyBase> uniqueIdentifyObjList = new HashMap<>();

    /**
     * Looks up the cached object for the key. If createUniqueIIdentify was never called for this
     * key, get returns null and this call throws NullPointerException.
     */
    public String getUniqueIIdentify(String statisticTypeKey) {
        return uniqueIdentifyObjList.get(statisticTypeKey).getUniqueIIdentify();
    }

    /**
     * Builds an object only when the key is absent, so repeated calls keep the first instance and
     * whatever identifier it already holds.
     */
    private void register(String statisticTypeKey) {
        if (!uniqueIdentifyObjList.containsKey(statisticTypeKey)){
            StatisticUniqueIdentifyBase base = null;
            // Picks the concrete class by exact string match on the key. A key that matches no
            // case leaves base null, and that null is still stored under the key.
            switch (statisticTypeKey) {
                case "StartStatisticUnique":
                    base = new StartStatisticUnique();
                    break;
                case "LoginSuccessStatisticUnique":
                    base = new LoginSuccessStatisticUnique();
                    break;
                case "LoginRobotStatisticUnique":
                    base = new LoginRobotStatisticUnique();
                    break;
                case "LoginRobotResultStatisticUnique":
                    base = new LoginRobotResultStatisticUnique();
                    break;
                case "TaskRobotStatisticUnique":
                    base = new TaskRobotStatisticUnique();
                    break;
                case "TaskRobotResultStatisticUnique":
                    base = new TaskRobotResultStatisticUnique();
                    break;
                case "LargeWithdrawalsInitiated":
                    base = new LargeWithdrawalsInitiated();
                    break;
                case "LargeWithdrawalsInitiatedFinish":
                    base = new LargeWithdrawalsInitiatedFinish();
                    break;
                case "TaskInitiated":
                    base = new TaskInitiated();
                    break;
                case "TaskInitiatedFinish":
                    base = new TaskInitiatedFinish();
                    break;
                case "TaskInitiatedFinishTask":
                    base = new TaskInitiatedFinishTask();
                    break;
                case "TaskExeStart":
                    base = new TaskExeStart();
                    break;
                case "TaskExeFinish":
                    base = new TaskExeFinish();
                    break;
                case "TaskFinishGetWithdrawal":
                    base = new TaskFinishGetWithdrawal();
                    break;
                case "BusinessExeStart":
                    base = new BusinessExeStart();
                    break;
                case "BusinessExeFinish":
                    base = new BusinessExeFinish();
                    break;
                case "ChallengeExeStart":
                    base = new ChallengeExeStart();
                    break;
                case "ChallengeExeFinish":
                    base = new ChallengeExeFinish();
                    break;
                case "LargeWithdrawlClickFinish":
                    base = new LargeWithdrawalClickFinsh();
                    break;
                case "LargeMarketNotCreateHandle":
                    base = new LargeMarketNotCreateHandle();
                    break;
            }

            uniqueIdentifyObjList.put(statisticTypeKey,base);
        }
    }

    /**
     * Registration must come before the lookup so that get finds an object, which is then told to
     * create its identifier.
     */
    public void createUniqueIIdentify(String statisticTypeKey) {
        register(statisticTypeKey);
        uniqueIdentifyObjList.get(statisticTypeKey).createUniqueIIdentify();
    }
}
