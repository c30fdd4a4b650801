/*
 * Text control that counts down whole seconds on a main-thread Handler. start resets remain from
 * countTime, shows it, and schedules tick one second later. Each tick decrements, redraws and
 * reschedules until remain reaches zero, then sends ProgressTimeEnd. An attach-state listener
 * stops ticking while the view is off-window and resumes from the remaining count when it returns.
 */
package com.belredex.xqll.ui.iteration.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belredex.xqll.frame.base.Factoray;

/**
 * 倒计时控件：start后每秒减一，setIsChangeText(true)时文本显示剩余时间；到0时发送ProgressTimeEnd
 * （发送者为控件的模板KEY，参数为setControlMsgObj设置的消息参数）
 */
public class CountDownProgressView extends UITextView {
    protected int countTime = 0;
    /**
     * Seconds still to go. At zero or below, no further tick is scheduled.
     */
    protected int remain = 0;
    protected boolean isChangeText = false;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remain--;
            showRemain();
            // Example: countTime 3 shows 3s at start, then 2s, 1s and 0s after one, two and three
            // seconds; the 0s tick sends the message. With countTime 0, the first tick still fires
            // after a second and shows 0s.
            if (remain <= 0) {
                Factoray.getInstance().getMsgObject().sendMessage("ProgressTimeEnd", getModeKey(), getType(), getControlMsgObj());
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    protected final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Removing first keeps at most one tick pending. While the view is detached the count
            // stays frozen, and re-attaching waits a full second before the next step.
            handler.removeCallbacks(tick);
            if (remain > 0) {
                handler.postDelayed(tick, 1000);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            handler.removeCallbacks(tick);
        }
    };

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public void setIsChangeText(boolean isChangeText) {
        this.isChangeText = isChangeText;
    }

    /**
     * 从setCountTime的秒数开始倒计时，已在计时的重新开始
     */
    public void start() {
        handler.removeCallbacks(tick);
        // Removing the listener before adding it keeps a single registration when start is called
        // repeatedly.
        if (m_pView instanceof View) {
            ((View) m_pView).removeOnAttachStateChangeListener(attachListener);
            ((View) m_pView).addOnAttachStateChangeListener(attachListener);
        }
        remain = countTime;
        showRemain();
        handler.postDelayed(tick, 1000);
    }

    private void showRemain() {
        if (isChangeText && m_pView instanceof TextView) {
            ((TextView) m_pView).setText(Math.max(remain, 0) + "s");
        }
    }
}
