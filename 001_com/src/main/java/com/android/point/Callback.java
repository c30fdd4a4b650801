/*
 * Single-method listener at the end of the OAID lookup; PermissionChecker.Callback and
 * PhonePermissionCallback implement it.
 */
package com.android.point;

/**
 * OAID 结果回调：取不到时为空串。
 */
public interface Callback {
    void onOaidLoaded(String oaid);
}
