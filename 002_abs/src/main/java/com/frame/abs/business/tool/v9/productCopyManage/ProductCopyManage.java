/*
 * Sends home-page and page-type opening to the first registered PageControlBase whose product
 * matches the current configuration, and falls back to plain messages when none matches. The list
 * is filled in the constructor, which adds only Game51PageControl.
 */
package com.frame.abs.business.tool.v9.productCopyManage;

import com.frame.abs.business.tool.v9.productCopyManage.game51.Game51PageControl;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 产品副本管理（工具）：首页和各入口的页面由当前产品的PageControlBase决定；
 * 没有对应产品的控制时按普通产品打开（首页NormalHomepageOpen，"GAME"为挑战游戏页ChallengeGamePageOpenMsg）
 */
public class ProductCopyManage extends ToolsObjectBase {
    protected ArrayList<PageControlBase> pageControlList = new ArrayList<>();

    public ProductCopyManage() {
        pageControlList.add(new Game51PageControl());
    }

    protected PageControlBase getPageControl() {
        // List order decides when more than one control matches; the check runs on every call, so
        // a changed useAppId takes effect at once.
        for (PageControlBase pageControl : pageControlList) {
            if (pageControl.isExecute()) {
                return pageControl;
            }
        }
        return null;
    }

    /** 打开首页 */
    public void openHome() {
        PageControlBase pageControl = getPageControl();
        if (pageControl != null) {
            pageControl.openHome();
        } else {
            Factoray.getInstance().getMsgObject().sendMessage("NormalHomepageOpen", "", "", "");
        }
    }

    /** 打开某类页面（"GAME"：挑战游戏） */
    public void openPage(String pageType) {
        PageControlBase pageControl = getPageControl();
        if (pageControl != null) {
            pageControl.openPage(pageType);
        } else if ("GAME".equals(pageType)) {
            // Without a matching control, page types other than "GAME" open nothing.
            Factoray.getInstance().getMsgObject().sendMessage("ChallengeGamePageOpenMsg", "", "", "");
        }
    }
}
