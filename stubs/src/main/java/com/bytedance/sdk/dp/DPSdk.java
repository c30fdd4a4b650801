// Stand-in for the CSJ content (short video) SDK: its entry: the page factory.
package com.bytedance.sdk.dp;

public class DPSdk {
    private static final IDPWidgetFactory FACTORY = params -> () -> DrawFragment.of(params);

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
