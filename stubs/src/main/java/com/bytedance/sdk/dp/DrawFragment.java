// Stand-in for the CSJ content (short video) SDK (internals): the short-video page, a placeholder.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import stub.ads.AdPlaceholder;

/**
 * (stand-in internals) the short-video page: a placeholder view; when shown it reports the request start and
 * success, page 0 and the video playing.
 */
public class DrawFragment extends Fragment {
    private DPWidgetDrawParams params;

    static DrawFragment of(DPWidgetDrawParams params) {
        DrawFragment fragment = new DrawFragment();
        fragment.params = params;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IDPDrawListener listener = params == null ? null : params.listener;
        Map<String, Object> item = new HashMap<>();
        return AdPlaceholder.view(inflater.getContext(), "短视频", () -> {
            if (listener != null) {
                listener.onDPRequestStart(null);
                listener.onDPRequestSuccess(Collections.singletonList(item));
                listener.onDPPageChange(0);
                listener.onDPPageChange(0, item);
                listener.onDPVideoPlay(item);
            }
        }, null);
    }
}
