/*
 * Binds the list page of the "game" type to the tool registered as GameTaskListStateDataTool. It
 * builds the page's unlock progress from the game-list entry of UnlockConfig and the done count
 * from UnlockVerifyTool.
 */
package com.belredex.xqll.business.controller.listPage.helper.component;

import com.belredex.xqll.business.model.unlock.GameListUnlockInfo;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.business.tool.UnlockVerifyTool;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 游戏任务列表页（"game"）
 */
public class GameTaskInfoShowListHandle extends TypeTaskInfoShowListHandle {

    public GameTaskInfoShowListHandle() {
        super("game", "GameTaskListStateDataTool");
    }

    @Override
    protected ArrayList<String[]> getUnlockItems() {
        UnlockConfig unlockConfig = (UnlockConfig) Factoray.getInstance().getModel(UnlockConfig.objKey);
        UnlockVerifyTool tool = (UnlockVerifyTool) Factoray.getInstance().getTool("UnlockVerifyTool");
        GameListUnlockInfo info = unlockConfig.getGameListUnlockInfo();
        ArrayList<String[]> items = new ArrayList<>();
        // Adds a single requirement row. For example, 7 done of 5 required shows "(5/5)" and "1".
        items.add(item(info.getUnlockDes(), tool.getCompleteNum(info), info.getUnlockNum()));
        return items;
    }
}
