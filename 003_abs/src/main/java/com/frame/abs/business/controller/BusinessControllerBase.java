package com.frame.abs.business.controller;

import com.frame.abs.frame.base.BussinessObjectBase;

/**
 * 业务控制器基类：消息经MessageToEvent转成事件，再由EventBind找到的函数KEY决定处理
 */
public class BusinessControllerBase extends BussinessObjectBase {
}
