// Stand-in for the CSJ content (short video) SDK: makes content pages.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);
}
