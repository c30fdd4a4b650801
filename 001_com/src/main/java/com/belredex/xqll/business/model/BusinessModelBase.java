/*
 * Base for models: it stores the registration key through ObjectBase's key and gives no-op init
 * and jsonToObj hooks that subclasses override to load local or server data.
 */
package com.belredex.xqll.business.model;

import com.belredex.xqll.frame.base.ObjectBase;

/**
 * 模型基类：KEY为注册时的对象KEY（可带前缀，如"a_UniversalStorage"）；服务器数据由jsonToObj填入
 */
public class BusinessModelBase extends ObjectBase {

    public void setObjKey(String objKey) {
        setKey(objKey);
    }

    public String getObjKey() {
        return getKey();
    }

    /**
     * 读入本地保存的数据，子类按需实现
     */
    protected void init() {
    }

    /**
     * 用服务器返回的内容（JSON）填充模型，子类按需实现
     */
    public void jsonToObj(String json) {
    }
}
