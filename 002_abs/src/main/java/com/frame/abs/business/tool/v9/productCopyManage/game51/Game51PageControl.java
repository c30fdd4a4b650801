/*
 * Routes page opening for the product code "1899", which is passed to the base class. Every path
 * branches on softInfo.getChannelType(). For "GAME", openPage runs homePageOpen and then
 * backPageOpen. Channel 1 sends ChallengeGamePageOpenMsg in the first step and channel 0 sends it
 * in the second, so each of those channels sends it once. Any other channel value sends nothing
 * from openPage, although openHome routes it to the challenge page. "READ" and unknown page types
 * send nothing.
 */
package com.frame.abs.business.tool.v9.productCopyManage.game51;

import com.frame.abs.business.tool.v9.productCopyManage.PageControlBase;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

public class Game51PageControl  extends PageControlBase {
    public Game51PageControl(){
        super("1899");
    }

    /**
     * 进入首页，打开具体的页面
     *
     * @param pageType 页面的类型
     */
    @Override
    public void openPage(String pageType) {
        // Nothing happens unless the base class's isExecute allows it.
        if(isExecute()){
            // 先打开首页
            homePageOpen(pageType);
            // 打开页面
            backPageOpen(pageType);
        }
    }

    @Override
    public void openHome() {
        if(isExecute()){
            // Channel 0 goes to the normal home page; every other channel value opens the
            // challenge-game page.
            if(softInfo.getChannelType() ==  0 ){
                // 打开首页
                Factoray.getInstance().getMsgObject().sendMessage("NormalHomepageOpen", "", "", "");
            }else{
                // An empty map is sent as the parameter here and in homePageOpen, whereas
                // backPageOpen passes an empty string.
                HashMap<String, String> map = new HashMap<>();
                // 挑战游戏模式，进入游戏页面
                Factoray.getInstance().getMsgObject().sendMessage("ChallengeGamePageOpenMsg", "", "", map);
            }
        }
    }

    /**
     * 先打开首页
     *
     * @param pageType 页面的类型
     */
    @Override
    protected void homePageOpen(String pageType) {
        // A Java switch on a null String throws NullPointerException, so pageType must not be
        // null; this applies to backPageOpen too.
        switch (pageType){
            case "GAME": {
                if(softInfo.getChannelType() == 1){
                    HashMap<String, String> map = new HashMap<>();
                    Factoray.getInstance().getMsgObject().sendMessage("ChallengeGamePageOpenMsg", "", "", map);
                }
                break;
            }
            case "READ":{
                break;
            }
        }
    }

    /**
     * 根据渠道对应，找到对应的页面进行打开
     *
     * @param pageType 页面的类型
     */
    @Override
    protected void backPageOpen(String pageType) {
        switch (pageType) {
            case "GAME": {
                if(softInfo.getChannelType() == 0){
                    // 打开游戏首页
                    Factoray.getInstance().getMsgObject().sendMessage("ChallengeGamePageOpenMsg", "", "", "");
                }
                break;
            }
            case "READ":{

                break;
            }
        }
    }
}
