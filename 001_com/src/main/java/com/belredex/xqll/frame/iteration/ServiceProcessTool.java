package com.belredex.xqll.frame.iteration;

import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 服务进程工具（工具"ServiceProcessTool"）：SDK的悬浮窗服务运行在自己的进程
 * （CommonMacroManage.PARAM_VAL_SERVER_NAME），两个进程间的消息由MsgBridgingTool转发
 */
public class ServiceProcessTool extends ToolsObjectBase {
}
