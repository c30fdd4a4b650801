package com.frame.appTest.frame.base;

/**
 * 数据模型基类
 */
public class DataModeObjectBase extends ObjectBase {
}
