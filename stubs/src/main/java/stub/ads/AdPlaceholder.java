// Shared part of the ad SDK stand-ins: the placeholder ad views and dialogs, and main-thread posting.
package stub.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What the ad SDK stand-ins show in place of an ad (a coloured "广告" view, or a full-screen dialog with a close
 * control), and the main-thread posting that real ad SDKs use for their callbacks. It computes nothing for the app.
 */
public final class AdPlaceholder {
    /** How long a placeholder video "plays" before it counts as watched, and how long a splash stays. */
    public static final long PLAY_MILLIS = 3000;
    /** Text of the close / skip control in a placeholder. */
    public static final String CLOSE = "关闭";

    private AdPlaceholder() {
    }

    /** Runs on the main thread, after the caller returns (ad SDKs call back asynchronously). */
    public static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void later(long millis, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, millis);
    }

    /** A coloured "广告" view; onShow runs when it is attached to a window, onClick when it is clicked. */
    public static TextView view(Context context, String label, Runnable onShow, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("广告 " + label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setMinHeight(120);
        if (onShow != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean shown;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        onShow.run();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        return view;
    }

    /**
     * A splash placeholder: "广告" plus a skip control. onShow runs when it is attached to a window; PLAY_MILLIS
     * later the splash ends by itself (onEnd) unless it was skipped first (onSkip). It leaves its parent at the end.
     */
    public static View splash(Context context, String label, Runnable onShow, Runnable onClick, Runnable onSkip,
                              Runnable onEnd) {
        FrameLayout frame = new FrameLayout(context);
        final boolean[] over = {false};
        Runnable finish = () -> {
            over[0] = true;
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
        };
        frame.addView(view(context, label, () -> {
            onShow.run();
            later(PLAY_MILLIS, () -> {
                if (!over[0]) {
                    finish.run();
                    onEnd.run();
                }
            });
        }, onClick), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText(CLOSE);
        skip.setOnClickListener(v -> {
            if (!over[0]) {
                finish.run();
                onSkip.run();
            }
        });
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Callbacks of a full-screen placeholder (reward video, interstitial). */
    public interface FullScreenListener {
        void onShow();

        void onClick();

        /** The placeholder video played to its end (PLAY_MILLIS after showing). */
        void onComplete();

        /** Closed by the user; completed says whether the video had played to its end. */
        void onClose(boolean completed);
    }

    /** A full-screen dialog: "广告" and a close control; it "plays" for PLAY_MILLIS. */
    public static Dialog fullScreen(Activity activity, String label, FullScreenListener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(activity);
        close.setText(CLOSE);
        layout.addView(close);
        layout.addView(view(activity, label, null, listener::onClick),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        final boolean[] completed = {false};
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClose(completed[0]);
        });
        dialog.show();
        listener.onShow();
        later(PLAY_MILLIS, () -> {
            if (dialog.isShowing() && !completed[0]) {
                completed[0] = true;
                listener.onComplete();
            }
        });
        return dialog;
    }
}
