/*
 * Wraps the DyAdApi task-wall SDK. The static init registers the app with the current activity.
 * The jump methods open the ad list, one ad's detail page or the user's own page, each passing
 * userId and, for the list or detail, advertType or advertId. Fields are set first through the
 * setters and are read when a jump runs.
 */
package com.frame.abs.frame.iteration.tools.adTool.tryGame;

import android.app.Activity;

import com.duoyou.task.openapi.DyAdApi;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.ImageTool;
import com.frame.abs.frame.iteration.tools.adTool.AdToolBase;

public class TryGameTool extends AdToolBase {
    private String channel = "";
    private String userId = "";
    private String advertId = "";
    private int advertType = 0;
    private String titleBarColor  = "#FFFFFFFF";

    public static void init() {
        DyAdApi.getDyAdApi().init(EnvironmentTool.getInstance().getActivity(), "YOUR_APP_ID", "YOUR_APP_SECRET", "");
    }

    public void jumpList() {
        DyAdApi.getDyAdApi().jumpAdList(EnvironmentTool.getInstance().getActivity(), userId, advertType);
    }

    public void jumpGame() {
        DyAdApi.getDyAdApi().jumpAdDetail(EnvironmentTool.getInstance().getActivity(), userId, advertId);
    }

    public void jumpMine() {
        DyAdApi.getDyAdApi().jumpMine(EnvironmentTool.getInstance().getActivity(), userId);
    }

    /**
     * Pushes the stored color string to the SDK after ImageTool converts it; the String overload
     * below only stores it, so call that overload first and this one after.
     */
    public void setTitleBarColor() {
        DyAdApi.getDyAdApi().setTitleBarColor(ImageTool.parseColor(titleBarColor));
    }

    public void closeTryGame() {
        Activity currentActivity = EnvironmentTool.getInstance().getActivity();
        // Compares against the whole name and finishes only on an exact match; any other current
        // activity is left open.
        if (currentActivity.getLocalClassName().equals("com.duoyou.task.sdk.WebViewActivity")) {
            currentActivity.finish();
        }
    }

    public void setTitle() {
        DyAdApi.getDyAdApi().setTitle("多量游戏");
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public String getTitleBarColor() {
        return titleBarColor;
    }

    public void setTitleBarColor(String titleBarColor) {
        this.titleBarColor = titleBarColor;
    }

}
