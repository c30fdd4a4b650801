/*
 * Image control that shows a bitmap from a local file or from an HTTP download. When the view is
 * built, a path set earlier wins over the node's bg_path_image. Local files are decoded on the
 * calling thread, while http paths are fetched on a new thread and the bitmap is posted to the
 * main looper. setImagePath and setOnlinePath store their path, so a later rebuild shows the same
 * image again.
 */
package com.belredex.xqll.ui.iteration.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片：bg_path_image为初始图片；本地路径按文件读，相对路径按官方目录下的文件读
 */
public class UIImageView extends UIBaseView {
    protected String imagePath = "";

    @Override
    protected View newView(Context context, String szKey) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // bg_path_image applies only when no path was set. An http bg_path_image is skipped by
        // show and is not downloaded, because only imagePath is checked for download.
        String path = imagePath.isEmpty() ? m_pConfig.optString("bg_path_image") : imagePath;
        show(imageView, path);
        if (imagePath.startsWith("http")) {
            download(imageView, imagePath);
        }
        return imageView;
    }

    /**
     * 显示本地图片（绝对路径，或官方目录下的相对路径）
     */
    public void setImagePath(String path) {
        // null is stored as an empty path, and show then does nothing, so the current bitmap
        // stays.
        imagePath = path == null ? "" : path;
        if (m_pView instanceof ImageView) {
            show((ImageView) m_pView, imagePath);
        }
    }

    /**
     * 显示网络图片：后台线程下载后在主线程显示
     */
    public void setOnlinePath(final String url) {
        imagePath = url == null ? "" : url;
        // The URL is stored before the checks. A non-http URL is never shown. If the view doesn't
        // exist yet, newView downloads the stored URL when it is built.
        if (url == null || !url.startsWith("http") || !(m_pView instanceof ImageView)) {
            return;
        }
        download((ImageView) m_pView, url);
    }

    private void download(final ImageView imageView, final String url) {
        // Network work runs off the main thread, and only setImageBitmap is posted back to the
        // main looper, where views must be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read each time out after 10 seconds. Any failure, such as a
                    // timeout or an HTTP error status, is printed and leaves the image unchanged.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that isn't an image; in that case nothing
                    // is posted.
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream and the connection are released whether or not decoding
                    // succeeded.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void show(ImageView imageView, String path) {
        // http paths are left to download, and null or empty paths do nothing.
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return;
        }
        File file = new File(path);
        // A relative path such as icons/a.png resolves under the official directory. An absolute
        // path is used as given.
        if (!file.isAbsolute()) {
            file = new File(EnvironmentTool.getInstance().getOfficialDir(), path);
        }
        // A missing file or a directory is skipped without error.
        if (file.isFile()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
}
