/*
 * Extends the task template with three challenge-game fields: ticket count, challenge target and
 * game URL. TaskTemplateManage creates it for entries under the challenge-game category key.
 */
package com.frame.abs.business.model.taskTemplate;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 挑战游戏任务：门票数、挑战目标。
 */
public class ChanllageGameTask extends TaskTemplateBase {
    protected String gameTickets = "0";
    protected String challengeTarget = "";
    protected String gameUrl = "";

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // The base fields are filled first; the three fields below are then read from the same
        // JSON object.
        super.jsonToObject(jsonObject);
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        // The ticket count is kept as text, with no numeric check.
        gameTickets = jsonTool.getString(jsonObject, "gameTickets");
        challengeTarget = jsonTool.getString(jsonObject, "challengeTarget");
        gameUrl = jsonTool.getString(jsonObject, "gameUrl");
    }

    public String getGameTickets() { return gameTickets; }
    public String getChallengeTarget() { return challengeTarget; }
    public String getGameUrl() { return gameUrl; }
}
