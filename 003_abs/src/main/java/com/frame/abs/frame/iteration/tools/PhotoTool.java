/*
 * Starts the system image picker from the current activity. The chosen image comes back through
 * the activity's result with request code ALBUM_OPEN_KEY.
 */
package com.frame.abs.frame.iteration.tools;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 相册：打开系统相册选图，结果由壳的MainActivity以ALBUM_OPEN_SUC消息送回（请求码103）
 */
public class PhotoTool extends ToolsObjectBase {
    public static final int ALBUM_OPEN_KEY = 103;

    public void openAlbum() {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, ALBUM_OPEN_KEY);
    }
}
