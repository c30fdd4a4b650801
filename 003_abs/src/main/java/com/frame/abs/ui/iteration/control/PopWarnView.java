/*
 * Popup page whose two named buttons are rewired. The node's pop_sure_button and pop_cancel_button
 * hold child node names. After attributes are applied or the view is created, every matching
 * descendant that has a view gets a click listener. A click closes the popup through UIManager,
 * then sends MSG_CLICK with the button name as sender and the popup as parameter.
 */
package com.frame.abs.ui.iteration.control;

import android.view.View;

import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.bussiness.UIManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 提示弹窗页（obj_key为PopWarn）。节点字段pop_sure_button、pop_cancel_button是确定、取消按钮的节点名：
 * 点击时先关闭弹窗，再以MSG_CLICK（发送者为按钮名，类型PopWarn）发出，参数是弹窗本身，
 * 弹窗的userData说明是谁打开的
 */
public class PopWarnView extends UIPageBaseView {
    protected String m_szSureButton = "";
    protected String m_szCancelButton = "";

    @Override
    public boolean init(JSONObject pJsonObj) {
        if (!super.init(pJsonObj)) {
            return false;
        }
        JsonTool pJsonTool = new JsonTool();
        // Only descendants whose mode key equals one of these names are rewired.
        m_szSureButton = pJsonTool.getString(pJsonObj, "pop_sure_button");
        m_szCancelButton = pJsonTool.getString(pJsonObj, "pop_cancel_button");
        return true;
    }

    @Override
    protected void copyPageAttr(UIBaseView pUIBaseView) {
        super.copyPageAttr(pUIBaseView);
        // Copying from itself is skipped; copying from another popup carries over the button names
        // along with the other page attributes.
        if (pUIBaseView instanceof PopWarnView && pUIBaseView != this) {
            m_szSureButton = ((PopWarnView) pUIBaseView).m_szSureButton;
            m_szCancelButton = ((PopWarnView) pUIBaseView).m_szCancelButton;
        }
    }

    @Override
    public boolean initAttr() {
        boolean ret = super.initAttr();
        // Buttons are bound after attribute setup and again after view creation.
        // setOnClickListener replaces any earlier listener, so binding twice still leaves one
        // listener per button.
        bindButtons();
        return ret;
    }

    @Override
    protected void createView(String szKey) {
        super.createView(szKey);
        bindButtons();
    }

    /**
     * 确定、取消按钮的点击改由弹窗发出
     */
    protected void bindButtons() {
        ArrayList<UIBaseView> all = new ArrayList<>();
        // Collects every descendant, not just direct children, so buttons inside nested containers
        // are found too.
        collect(this, all);
        for (UIBaseView pButton : all) {
            // A child whose view has not been created yet is skipped on this pass.
            if (!isButton(pButton) || pButton.m_pCurrentView == null) {
                continue;
            }
            final String buttonKey = pButton.getModeKey();
            pButton.m_pCurrentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClick(buttonKey);
                }
            });
        }
    }

    private boolean isButton(UIBaseView pChild) {
        String key = pChild.getModeKey();
        // A child with a null mode key never matches.
        return key != null && (key.equals(m_szSureButton) || key.equals(m_szCancelButton));
    }

    private static void collect(UIPageBaseView pPage, ArrayList<UIBaseView> all) {
        for (UIBaseView pChild : pPage.getChildren()) {
            all.add(pChild);
            if (pChild instanceof UIPageBaseView) {
                collect((UIPageBaseView) pChild, all);
            }
        }
    }

    protected void onButtonClick(String buttonKey) {
        MessageManager pMsg = (MessageManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.MsgManager);
        UIManager pUIManager = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        // The popup is closed before the message is sent. Since a click arrives on the main thread
        // and delivery there happens at once, handlers run after the close.
        pUIManager.closePage(getKey());
        pMsg.sendMessage("MSG_CLICK", buttonKey, UIKeyDefine.PopWarn, this);
    }
}
