/*
 * Horizontal progress bar control. Its value is clamped to 0-100 and kept in a field, so a bar
 * built later starts at the last value.
 */
package com.belredex.xqll.ui.iteration.control;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 横向进度条，进度0-100
 */
public class UIProgressView extends UIBaseView {
    protected int progress = 0;

    @Override
    protected View newView(Context context, String szKey) {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setProgress(progress);
        return bar;
    }

    public void setProgess(int value) {
        // Example: 150 becomes 100 and -5 becomes 0. It also works before the view exists.
        progress = Math.max(0, Math.min(100, value));
        if (m_pView instanceof ProgressBar) {
            ((ProgressBar) m_pView).setProgress(progress);
        }
    }
}
