/*
 * Base for per-product page routing. Each subclass is built with a product ID, and isExecute tells
 * ProductCopyManage whether that ID matches the configured useAppId. The abstract methods open the
 * home page and other page types for that product.
 */
package com.frame.abs.business.tool.v9.productCopyManage;

import com.frame.abs.business.model.localFileModel.AppBaseConfig;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;

/**
 * 产品副本的页面控制基类：一个产品（appbaseconfig的useAppId）一个子类，按渠道决定首页和各入口打开哪个页面
 */
public abstract class PageControlBase {
    /** 本控制对应的产品ID */
    protected String productId;
    /**
     * Looked up once for each instance, when the field initializer runs during construction.
     */
    protected SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");

    public PageControlBase(String productId) {
        this.productId = productId;
    }

    /** 当前产品是否本控制的产品 */
    public boolean isExecute() {
        AppBaseConfig appBaseConfig = (AppBaseConfig) Factoray.getInstance().getModel("AppBaseConfig");
        // productId must be non-null because equals is called on it; the configured ID is read
        // again on every call.
        return productId.equals(appBaseConfig.getUseAppId());
    }

    /** 打开某类页面（如"GAME"） */
    public abstract void openPage(String pageType);

    /** 打开首页 */
    public abstract void openHome();

    /** 打开目标页面前先打开的首页 */
    protected abstract void homePageOpen(String pageType);

    /** 打开目标页面 */
    protected abstract void backPageOpen(String pageType);
}
