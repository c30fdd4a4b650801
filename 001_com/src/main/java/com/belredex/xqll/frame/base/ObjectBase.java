/*
 * Root of the object hierarchy: it holds the registration key and provides empty onCreate and
 * onDestroy hooks for subclasses to override.
 */
package com.belredex.xqll.frame.base;

/**
 * 基础对象
 */
public class ObjectBase {

    protected String m_objectKey;

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public String getKey() {
        return this.m_objectKey;
    }

    public void setKey(String key) {
        this.m_objectKey = key;
    }
}
