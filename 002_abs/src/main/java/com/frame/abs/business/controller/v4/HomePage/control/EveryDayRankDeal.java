/*
 * Drives the daily rank page. A click on the home entry sets a pending flag, shows a loading tip
 * and starts GetRankList. The result comes back as a message with the id RankUpdateConfigHandle,
 * and it is handled only while the flag is set: it closes the loading tip and then either builds
 * the rank text or shows a failure toast. receiveMsg offers each message to the entry, download
 * and back handlers in turn and stops at the first that claims it. The isRequest flag is the only
 * state shared between the click and the result.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.NavigationPage.NavigationPageRankList;
import com.frame.abs.business.tool.NavigationPageTool.GetRankList;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

import java.util.ArrayList;

/**
 * 每日榜：首页入口点击后下载榜单配置（GetRankList，结果RankConfigDownLoadComplete/Fail，发送者RankUpdateConfigHandle），
 * 成功后打开每日榜页显示名次、昵称和金币，失败时提示；返回按钮关闭
 */
public class EveryDayRankDeal extends ComponentBase {
    /**
     * These node names must match the UI layout exactly; the entry and back button are compared
     * with the id of MSG_CLICK messages.
     */
    public static final String ENTRY = "4.0首页内容层-每日榜入口";
    public static final String RANK_PAGE = "每日榜页";
    public static final String RANK_CONTENT = "每日榜页-榜单内容";
    public static final String RANK_UPDATE_TIME = "每日榜页-更新时间";
    public static final String BACK_BUTTON = "每日榜页-返回按钮";
    /** 是否是本组件发起的下载（别处发起的下载结果不处理） */
    protected boolean isRequest = false;

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // The three handlers match different id and msg pairs, so at most one of them claims a
        // message and the order only decides which checks run first.
        boolean isHandle = entryClickHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = rankDownloadMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = backClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    protected boolean entryClickHandle(String id, String msg, Object parameter) {
        if (!msg.equals("MSG_CLICK") || !id.equals(ENTRY)) {
            return false;
        }
        // The flag is set before the download starts, because rankDownloadMsgHandle ignores every
        // result while it is false.
        isRequest = true;
        loaddingShow("加载中...");
        new GetRankList().startHandle();
        return true;
    }

    protected boolean rankDownloadMsgHandle(String id, String msg, Object parameter) {
        // Results of downloads started elsewhere carry the same id and messages; without the flag
        // check they would open the rank page unasked.
        if (!isRequest || !id.equals("RankUpdateConfigHandle")) {
            return false;
        }
        if (msg.equals("RankConfigDownLoadComplete")) {
            // The flag is cleared on the result, so a second copy of the same result message falls
            // through unclaimed.
            isRequest = false;
            loaddingClose();
            showRankPage();
            return true;
        }
        if (msg.equals("RankConfigDownLoadFail")) {
            isRequest = false;
            loaddingClose();
            toastTips("榜单加载失败，请稍后再试");
            return true;
        }
        // Any other message with this id is left for other components.
        return false;
    }

    protected boolean backClickHandle(String id, String msg, Object parameter) {
        if (msg.equals("MSG_CLICK") && id.equals(BACK_BUTTON)) {
            getUIManager().closePage(RANK_PAGE);
            return true;
        }
        return false;
    }

    protected void showRankPage() {
        // Reads the model that the download filled; a row with rank 1, nickname A and 500 gold
        // becomes "1. A  500金币".
        NavigationPageRankList rankList = (NavigationPageRankList) Factoray.getInstance().getModel("NavigationPageRankList");
        ArrayList<NavigationPageRankList.RankItem> items = rankList.getRankList();
        StringBuilder content = new StringBuilder();
        for (NavigationPageRankList.RankItem item : items) {
            // A newline goes before every row except the first, so the text has no trailing line
            // break.
            if (content.length() > 0) {
                content.append("\n");
            }
            content.append(item.getRank()).append(". ").append(item.getNickName())
                    .append("  ").append(item.getGoldNumber()).append("金币");
        }
        // The page is opened before its texts are set, and an empty list shows the placeholder
        // text instead of a blank area.
        getUIManager().openPage(RANK_PAGE);
        setText(RANK_CONTENT, content.length() == 0 ? "暂无榜单" : content.toString());
        setText(RANK_UPDATE_TIME, "更新时间：" + rankList.getUpdateTime());
    }

    protected void setText(String uiCode, String content) {
        // A control that is missing or is not a text view is skipped without error.
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(content);
        }
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }
}
