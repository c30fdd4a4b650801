/*
 * Writes the today-recommend text under the game recommendation image; HomePageInitBz builds that
 * text.
 */
package com.frame.abs.business.controller.v4.HomePage.view;

import com.frame.abs.business.view.ViewManageBase;

/**
 * 首页今日推荐：推荐翻页层（ViewPager）和推荐内容
 */
public class HomePageTodayRecommendPageManage extends ViewManageBase {
    /** 今日推荐翻页层（Page控件，翻页时发PAGE_CHANGE_MSG） */
    public static final String TODAY_RECOMMEND_VIEWPAGER = "4.0首页内容层-今日推荐翻页层";
    /** 今日推荐的游戏列表图下的说明 */
    public static final String RECOMMEND_TEXT = "4.0首页内容层-游戏任务推荐-推荐说明";

    /** 显示今日推荐 */
    public void setTodayRecommend(String content) {
        // The view pager constant is not used by this method.
        setText(RECOMMEND_TEXT, content);
    }
}
