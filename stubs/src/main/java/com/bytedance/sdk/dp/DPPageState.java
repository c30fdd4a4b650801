// Stand-in for the CSJ content (short video) SDK: state of the content page.
package com.bytedance.sdk.dp;

public enum DPPageState {
    ON_RESUME, ON_PAUSE
}
