/*
 * Countdown button driven by a main-Looper Handler. start resets the remaining seconds to the
 * configured count and schedules a tick one second later. Each tick counts down and redraws until
 * zero, then shows the end text and sends COUNT_DOWN_END. close and closeWindow remove the pending
 * tick, so no callback runs after the page closes.
 */
package com.frame.abs.ui.iteration.control;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时按钮：start后每秒减一；setIsChangeText为真时文字随秒数变（textType 0：“开始文字+秒数s”，
 * 1：只显示秒数），结束时显示结束文字并发COUNT_DOWN_END（发送者为控件名）。close停止计时
 */
public class CountDownProgressView extends UIButtonView {
    public static final int TEXT_WITH_SECOND = 0;
    public static final int TEXT_ONLY_SECOND = 1;

    protected int m_iTextType = TEXT_WITH_SECOND;
    protected int m_iCountTime = 0;
    protected int m_iRemain = 0;
    protected boolean m_bIsChangeText = true;
    protected String m_szBeganText = "";
    protected String m_szEndText = "";
    private final Handler m_pHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks can cancel the single pending tick.
     */
    private final Runnable m_pTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public void setTextType(int textType) {
        m_iTextType = textType;
    }

    public void setCountTime(int countTime) {
        m_iCountTime = countTime;
    }

    public void setIsChangeText(boolean isChangeText) {
        m_bIsChangeText = isChangeText;
    }

    public void setBeganText(String text) {
        m_szBeganText = text == null ? "" : text;
        if (!m_bIsChangeText) {
            // With text changes off, the start text is shown straight away and stays until the end
            // text replaces it.
            setText(m_szBeganText);
        }
    }

    public void setEndText(String text) {
        m_szEndText = text == null ? "" : text;
    }

    public int getRemainTime() {
        return m_iRemain;
    }

    public void start() {
        // Removing any pending tick first stops a restart from running two countdown chains at
        // once.
        m_pHandler.removeCallbacks(m_pTick);
        m_iRemain = m_iCountTime;
        showRemain();
        m_pHandler.postDelayed(m_pTick, 1000);
    }

    public void close() {
        m_pHandler.removeCallbacks(m_pTick);
    }

    @Override
    public boolean closeWindow() {
        close();
        return super.closeWindow();
    }

    private void tick() {
        // For example, with a count of 3, start shows 3, the ticks show 2 and 1, and the third
        // tick reaches 0 and ends. A count of 0 or less ends on the first tick, one second after
        // start.
        m_iRemain--;
        if (m_iRemain > 0) {
            showRemain();
            m_pHandler.postDelayed(m_pTick, 1000);
            return;
        }
        m_iRemain = 0;
        // The end text is also written when text changes are off, but only if it is non-empty.
        if (m_bIsChangeText || m_szEndText.length() != 0) {
            setText(m_szEndText);
        }
        // With no message manager the countdown still ends, but no one is told.
        if (m_pMessageManager != null) {
            m_pMessageManager.sendMessage("COUNT_DOWN_END", getModeKey(), getType(), this);
        }
    }

    private void showRemain() {
        if (!m_bIsChangeText) {
            return;
        }
        // For example, type 0 with start text "Wait " and 5 seconds shows "Wait 5s", while type 1
        // shows "5".
        setText(m_iTextType == TEXT_ONLY_SECOND ? m_iRemain + "" : m_szBeganText + m_iRemain + "s");
    }
}
