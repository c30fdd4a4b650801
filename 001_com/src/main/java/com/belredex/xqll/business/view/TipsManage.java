/*
 * Shows two kinds of prompt: a modal confirm dialog built from the popup layout, and a Toast.
 * Callers first fill the shared fields (text, button label, user data, seconds) through the
 * setters, then call showSureTipsPage or showToastTipsPage. Both show methods copy the fields
 * before switching to the main thread, so a clearPopupInfo call right after show does not change
 * what appears. Pressing the confirm button dismisses the dialog and sends a message built from
 * the user data plus SURE_MSG_SUFFIX, with POP_PROCESS as the sender and the user data as the
 * payload.
 */
package com.belredex.xqll.business.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.belredex.xqll.R;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

/**
 * 提示：确定提示页（布局popup：tvCenter显示提示，tvLeft是确定按钮）和短暂提示（Toast）。
 * 先setTipsInfo、setSureText、setUserData、setCountDown，再show；clearPopupInfo清空设置供下一次用。
 * 点确定时以发送者"PopProcess"发送"用户数据_确定消息"
 */
public class TipsManage extends BussinessObjectBase {
    public static final String POP_PROCESS = "PopProcess";
    /**
     * Appended to userData.toString(); for example, user data "42" gives the message "42_确定消息".
     */
    public static final String SURE_MSG_SUFFIX = "_确定消息";

    protected String tipsInfo = "";
    protected String sureText = "确定";
    protected Object userData = null;
    protected int countDown = 2;
    /**
     * The confirm dialog currently shown, if any. A new show dismisses it first, and the confirm
     * click sets it back to null.
     */
    protected Dialog dialog;

    public void setTipsInfo(String tipsInfo) {
        // Null becomes an empty string, so the TextView is never given null.
        this.tipsInfo = tipsInfo == null ? "" : tipsInfo;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * 短暂提示的显示秒数
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    /**
     * 清空本次的设置
     */
    public void clearPopupInfo() {
        tipsInfo = "";
        sureText = "确定";
        userData = null;
        countDown = 2;
    }

    /**
     * 显示确定提示页：没有Activity时不显示
     */
    public void showSureTipsPage() {
        final Activity activity = EnvironmentTool.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // These copies are taken on the caller's thread, so later setter calls cannot alter a
        // dialog whose creation was posted to run later.
        final String info = tipsInfo;
        final String sure = sureText;
        final Object data = userData;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only one confirm dialog is kept: an open one is closed before it is replaced.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Dialog pop = new Dialog(activity);
                pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pop.setContentView(R.layout.popup);
                // The back key and outside touches cannot close it; it closes on the confirm
                // button, or when a newer confirm dialog replaces it.
                pop.setCancelable(false);
                ((TextView) pop.findViewById(R.id.tvCenter)).setText(info);
                TextView sureButton = (TextView) pop.findViewById(R.id.tvLeft);
                sureButton.setText(sure);
                sureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog = null;
                        // A null payload gives the bare suffix "_确定消息" as the message.
                        String msg = (data == null ? "" : data.toString()) + SURE_MSG_SUFFIX;
                        Factoray.getInstance().getMsgObject().sendMessage(msg, POP_PROCESS, "", data);
                    }
                });
                dialog = pop;
                pop.show();
            }
        });
    }

    /**
     * 显示短暂提示（countDown秒以上为长提示）
     */
    public void showToastTipsPage() {
        final String info = tipsInfo;
        // Only two durations exist. A countDown of 3 or more selects LENGTH_LONG, and 2, 1, 0 or a
        // negative value selects LENGTH_SHORT, so the number is never used as an exact count of
        // seconds.
        final int duration = countDown > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(EnvironmentTool.getInstance().getApplicationContext(), info, duration).show();
            }
        });
    }

    /**
     * Runs at once when already on the main thread; otherwise it posts to the main looper, where
     * the work runs after this method has returned.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
