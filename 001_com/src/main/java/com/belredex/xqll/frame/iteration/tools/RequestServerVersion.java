package com.belredex.xqll.frame.iteration.tools;

import com.belredex.xqll.frame.base.BussinessObjectBase;

/**
 * 服务器版本请求（注册为"RequestServerVersionDown"）：SDK的配置版本随UI描述文件v19走，本对象不处理消息
 */
public class RequestServerVersion extends BussinessObjectBase {
}
