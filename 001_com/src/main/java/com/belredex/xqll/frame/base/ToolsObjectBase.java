/*
 * Base class for tools; init is an empty hook for subclasses.
 */
package com.belredex.xqll.frame.base;

/**
 * 工具对象基类
 */
public class ToolsObjectBase extends ObjectBase {

    public void init() {
    }
}
