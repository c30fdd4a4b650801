package com.frame.abs.frame.base;

/**
 * 工具对象基类
 */
public class ToolsObjectBase extends ObjectBase {
}
