/*
 * Fakes a tap by sending a down event and an up event to a view at the same point, given in that
 * view's coordinates.
 */
package com.frame.abs.frame.iteration.tools;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 模拟触摸：向控件发送一次按下与抬起
 */
public class TouchMessageTool extends ToolsObjectBase {

    public void click(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        // Both events share the down time, and the up event is stamped 50 ms later. Both are
        // recycled once they have been dispatched.
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(press);
        view.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }
}
