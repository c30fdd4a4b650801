/*
 * Common page helpers built on the UIManager: a loading overlay, closing the loading page or all
 * pages, and back navigation driven by messages. The overlay's tip text is stored first with
 * setLoaddingTipContent and only written when showLoaddingPage runs. receiveMsg maps each incoming
 * message to an event key through MessageToEvent, then asks EventBind which function that event is
 * bound to.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 通用页面操作：加载中页面（“加载页”，提示文字在“加载页-提示内容”）、关闭全部页面；
 * 事件绑定到PageTool.backPage的消息（如页面的返回按钮）返回上一页
 */
public class PageTool extends BusinessViewBase {
    public static final String LOADING_PAGE = "加载页";
    public static final String LOADING_PAGE_CONTENT = "加载页-提示内容";

    /**
     * Tip text for the next showLoaddingPage call; null input is stored as empty.
     */
    protected String loaddingTipContent = "";

    public void setLoaddingTipContent(String content) {
        loaddingTipContent = content == null ? "" : content;
    }

    /**
     * 显示加载中页面（浮层，下面的页面留着）；已显示时只更新文字
     */
    public void showLoaddingPage() {
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        // isPageIn is checked first so openPageNotRemove runs only when the page is absent; a
        // false result from it ends the call before the text lookup.
        if (!uiManager.isPageIn(LOADING_PAGE) && !uiManager.openPageNotRemove(LOADING_PAGE)) {
            return;
        }
        ((UITextView) uiFactoryObj.getControl(LOADING_PAGE_CONTENT, UIKeyDefine.TextView)).setText(loaddingTipContent);
    }

    public void closeLoaddingPage() {
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        // When the loading page is not in the stack, nothing is closed.
        if (uiManager.isPageIn(LOADING_PAGE)) {
            uiManager.closePage(LOADING_PAGE);
        }
    }

    /**
     * 关闭全部页面
     */
    public void shutAllPage() {
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        uiManager.closeAll();
    }

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        String eventKey = messageToEvent.getEventKey(msgUid, msgKey);
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        // The literal is on the left, so an event with no bound function simply fails the match.
        if ("PageTool.backPage".equals(eventBind.getFunctionKey(eventKey))) {
            UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
            uiManager.backPage();
        }
    }
}
