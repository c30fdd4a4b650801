/*
 * Reports whether the UI object holds a control configuration for a node key, answering true for
 * any non-null configuration.
 */
package com.frame.abs.business.tool.v8;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 界面节点检测（工厂键UiNodeDetectionTool）：已加载的页面描述里是否有这个节点
 */
public class UINodeDetectionTool extends ToolsObjectBase {

    public boolean detectionUiNode(String nodeKey) {
        return Factoray.getInstance().getUiObject().getUIControlConfig(nodeKey) != null;
    }
}
