/*
 * Plays the bound video on the video page when a control with a bound url is clicked, and closes
 * playback when the page's back button is clicked.
 */
package com.frame.abs.business.controller.VideoControlMode;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.model.VideoControlBindUrl.VideoControlBindUrl;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.VideoPlayView.VideoPlayView;
import com.frame.abs.frame.base.Factoray;

/**
 * 视频播放控制器：点击绑了视频地址的控件（videobind.txt）即在视频播放页播放；视频播放页的返回按钮关闭播放。
 */
public class VideoControlMode extends BusinessControllerBase {
    public static final String closeButtonId = "视频播放页-返回按钮";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        // Only clicks are handled; every other message is ignored.
        if (!msg.equals("MSG_CLICK")) return;
        VideoPlayView videoPlayView = (VideoPlayView) Factoray.getInstance().getBussiness("VideoPlayView");
        // The close button is checked before the url lookup, so it is never treated as a video
        // control.
        if (id.equals(closeButtonId)) {
            videoPlayView.closeVideo();
            return;
        }
        VideoControlBindUrl bindUrl = (VideoControlBindUrl) Factoray.getInstance().getModel("VideoControlBindUrl");
        String url = bindUrl.getVideoUrl(id);
        // An empty url means the control has no video bound, so a toast is shown instead of
        // opening the player.
        if (url.equals("")) {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("视频暂未上线，敬请期待");
            tipsManage.showToastTipsPage();
            return;
        }
        videoPlayView.setVideoUrl(url);
        videoPlayView.openVideo();
    }
}
