/*
 * Loads the challenge-game entries from the goallist file in the official directory and keeps them
 * in one list, sorted by recommend order. init must run before the list getter or the lookup, or
 * both see an empty list. It parses the file as JSON, takes the first taskManager element, turns
 * each ChallengeGameConfig element into a ChallengeGameConfig and replaces the list with a sorted
 * copy. The lookup searches that sorted list.
 */
package com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏挑战赛配置管理类
 */
public class ChallengeGameConfigManage extends BusinessModelBase {
    /**
     * Starts empty and is replaced by a new sorted list at the end of init. Calling init again
     * appends to the old list before sorting, so every entry appears twice.
     */
    private List<ChallengeGameConfig> challengeGameConfigObjList =
            new ArrayList<ChallengeGameConfig>();

    public void init() {
        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/goallist");
        fileTool.read();
        String json = fileTool.getFileContent();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObj = jsonTool.jsonToObject(json);
        JSONArray taskManagerArray = jsonTool.getArray(jsonObj, "taskManager");
        // Only index 0 of the taskManager array is read; any later elements are ignored.
        JSONObject taskManagerObj = jsonTool.getObj(taskManagerArray, 0);
        JSONArray challengeGameConfigArray =
                jsonTool.getArray(taskManagerObj, "ChallengeGameConfig");
        // The loop has no upper bound and stops at the first index where getObj yields null, which
        // is how it finds the end of the array.
        for (int i = 0; ; i++) {
            JSONObject challengeGameConfigObj = jsonTool.getObj(challengeGameConfigArray, i);
            if (challengeGameConfigObj == null) {
                break;
            }
            ChallengeGameConfig challengeGameConfig = new ChallengeGameConfig();
            challengeGameConfigObjList.add(
                    challengeGameConfig.jsonObjChangeToNowObj(challengeGameConfigObj));
        }
        // Sorts once after loading. Reassigning the field means any list reference handed out
        // before this point no longer matches the field.
        challengeGameConfigObjList = orderToChallengeList(challengeGameConfigObjList);
    }

    public List<ChallengeGameConfig> getChallengeGameConfigObjList() {
        return challengeGameConfigObjList;
    }

    /**
     * 按游戏id查找配置，没有时返回null
     */
    public ChallengeGameConfig getChallengeGameConfig(String gameId) {
        // Scans the sorted list and returns the first entry whose id matches. Entries with a null
        // id are skipped, and a null gameId never matches any entry, so it returns null.
        for (ChallengeGameConfig config : challengeGameConfigObjList) {
            if (config.getGameId() != null && config.getGameId().equals(gameId)) {
                return config;
            }
        }
        return null;
    }

    /**
     * 按游戏推荐顺序升序排列（插入排序）
     */
    private List<ChallengeGameConfig> orderToChallengeList(
            List<ChallengeGameConfig> challengeGameConfigObjList) {
        // Builds the result by insertion. For each input entry it scans the new list from the end
        // and inserts right after the last element whose order is strictly smaller, or at index 0
        // if there is none. Equal orders are not kept in input order. For inputs with orders 3a,
        // 1, 3b: the list becomes [3a], then [1, 3a], then 3b stops at 1 and is placed at index 1,
        // giving [1, 3b, 3a].
        List<ChallengeGameConfig> challengeGameConfigObjList_new = new ArrayList<>();
        for (ChallengeGameConfig challengeGameConfig : challengeGameConfigObjList) {
            int orderNow = Integer.parseInt(challengeGameConfig.getChallengeGameRecommendOrder());
            int index = 0;
            for (int i = challengeGameConfigObjList_new.size() - 1; i >= 0; i--) {
                int orderObj = Integer.parseInt(
                        challengeGameConfigObjList_new.get(i).getChallengeGameRecommendOrder());
                if (orderNow > orderObj) {
                    index = i + 1;
                    break;
                }
            }
            challengeGameConfigObjList_new.add(index, challengeGameConfig);
        }
        return challengeGameConfigObjList_new;
    }
}
