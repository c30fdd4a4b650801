/*
 * Fills the challenge-game home list. clearList empties the list control, and addListItem adds one
 * templated row per ChallengeGameConfig, keyed by game id, then fills each new row through
 * setItemData. Each row's child controls are found by joining a base code, an underscore and the
 * row's mode-object key, so the four base codes must match the controls inside the template. Icon,
 * name and description come from the config stored on the row; the challenger count is a random
 * number made each time a row is added.
 */
package com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage;

import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfig;
import com.frame.abs.business.view.ViewManageBase;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.List;
import java.util.Random;

/**
 * 游戏列表：
 * <p>
 * 1，清空游戏列表
 * 2，添加游戏列表项
 * 3，设置列表项数据
 */
public class ChallengeGameHomePageGameListView extends ViewManageBase {
    static public String idCard = "ChallengeGameHomePageGameListView";
    public String listCode = "挑战游戏主页-游戏列表";        // 游戏列表控件唯一标识
    public String templateCode = "挑战游戏主页-游戏列表模板";    // 游戏列表模板唯一标识

    public String gameIcon = "挑战游戏主页-游戏图标";    // 游戏图标
    public String gameName = "挑战游戏主页-游戏名称";    // 游戏名称文字
    public String gameDes = "挑战游戏主页-游戏介绍";     // 游戏描述文字
    public String gamePlayNum = "挑战游戏主页-挑战人数"; // 挑战人数文字
    public static String startGameBtn = ""; // 开始游戏

    /**
     * 清空游戏列表
     */
    public void clearList() {
        FactoryUI factoryUI = this.getFactoryUI();
        // If the list control cannot be found, nothing is removed and no error is raised.
        UIListView uiListView = (UIListView) factoryUI.getControl(this.listCode, UIKeyDefine.ListView);
        if (uiListView != null) {
            uiListView.removeAll();
        }
    }

    /**
     * 添加游戏列表方法
     * 参数：本次列表添加的数据，游戏配置
     * 1，根据参数给列表添加列表项
     * 2，设置列表项数据
     */
    public void addListItem(List<ChallengeGameConfig> list) {
        FactoryUI factoryUI = this.getFactoryUI();
        UIListView uiListView = (UIListView) factoryUI.getControl(this.listCode, UIKeyDefine.ListView);
        if (uiListView != null) {
            for (ChallengeGameConfig data : list) {
                // 没有才加
                if (!uiListView.isInList(data.getGameId())) {
                    // Games whose id is already in the list are skipped, so calling addListItem
                    // again without clearList only appends new games and leaves existing rows,
                    // including their random counts, unchanged.
                    ItemData pItem = uiListView.addItem(data.getGameId(), this.templateCode, data);
                    if (pItem != null) {
                        this.setItemData(pItem);
                    }
                }
            }
            // The list is refreshed once after the loop rather than per row; this also runs when
            // the input list is empty or every game was already present.
            uiListView.updateList();
        }
    }


    /**
     * 设置列表项数据方法
     * 参数：列表项数据
     * <p>
     * 1，设置游戏图标
     * 2，设置游戏名称
     * 3，设置游戏描述
     * 4，设置挑战人数
     *
     * @param data
     */
    protected void setItemData(ItemData data) {
        this.setGameIcon(data);
        this.setGameNameTxt(data);
        this.setGameDesTxt(data);
        this.setGamePlayNumTxt(data);
    }

    /**
     * 1， 设置游戏图标
     * 1、拼接出列表项子控制唯一标识
     * 2、根据拼接子控制的唯一标识，获取列表项单个图标控制
     * 3、获取列表项游戏配置类
     * 4、设置子图标控件显示路径
     */
    protected void setGameIcon(ItemData data) {
        // For a row whose mode-object key is k, the control looked up is the gameIcon code
        // followed by "_" and k; the three text setters use the same pattern with their own base
        // codes.
        String uiKey = this.gameIcon + "_" + data.getModeObjKey();
        FactoryUI factoryUI = this.getFactoryUI();
        // 游戏图标
        UIImageView uiObj = (UIImageView) factoryUI.getControl(uiKey);
        // 游戏配置类
        ChallengeGameConfig challengeGameConfig = (ChallengeGameConfig) data.getData();
        // 设置图标路径
        uiObj.setImagePath(challengeGameConfig.getGameIcon());
    }

    /**
     * 设置游戏名称
     * 1、拼接出列表项子控制的唯一标识
     * 2、获取游戏名称
     * 3、设置子名称控件文本
     *
     * @param data
     */
    protected void setGameNameTxt(ItemData data) {
        // 拼接出子控件唯一标识
        String uiKey = this.gameName + "_" + data.getModeObjKey();
        // 游戏配置类
        ChallengeGameConfig challengeGameConfig = (ChallengeGameConfig) data.getData();
        // 游戏名称
        String txt = challengeGameConfig.getGameName();
        this.setText(uiKey, txt);
    }

    /**
     * 设置游戏描述文字
     * 1、拼接出列表项子控制的唯一标识
     * 2、获取游戏介绍文本
     * 3、设置子介绍文字控制文本
     *
     * @param data
     */
    protected void setGameDesTxt(ItemData data) {
        // 拼接出子控件唯一标识
        String uiKey = this.gameDes + "_" + data.getModeObjKey();
        // 游戏配置类
        ChallengeGameConfig challengeGameConfig = (ChallengeGameConfig) data.getData();
        // 游戏介绍
        String txt = challengeGameConfig.getGameIntroduction();
        this.setText(uiKey, txt);
    }

    /**
     * 设置挑战人数文字
     * 1、拼接出列表项子控制的唯一标识
     * 2、生成随机数
     * 3、设置子控制文本
     *
     * @param data
     */
    protected void setGamePlayNumTxt(ItemData data) {
        String uiKey = this.gamePlayNum + "_" + data.getModeObjKey();
        // 100~1000
        int onlinePeople = new Random().nextInt(1000) % (1000 - 100 + 1) + 100;
        String txt = onlinePeople + "挑战";
        this.setText(uiKey, txt);
    }
}
