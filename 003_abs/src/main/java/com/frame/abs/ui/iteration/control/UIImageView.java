package com.frame.abs.ui.iteration.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.iteration.control.util.ImageTool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片控件：本地图片路径相对正式目录，网络图片在后台线程下载后显示
 */
public class UIImageView extends UIBaseView {
    protected String m_szImagePath = null;

    @Override
    public boolean init(UIBaseView pUIBaseView) {
        if (pUIBaseView == null) {
            return false;
        }
        createView();
        return super.init(pUIBaseView);
    }

    @Override
    public boolean init(UIBaseView pUIBaseView, String szKey) {
        if (pUIBaseView != null) {
            createView();
        }
        return super.init(pUIBaseView, szKey);
    }

    protected void createView() {
        ImageView imageView = new ImageView(EnvironmentTool.getInstance().getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        m_pView = imageView;
        m_pCurrentView = imageView;
    }

    /**
     * 显示正式目录下的图片；读不出时不变
     */
    public void setImagePath(String szPath) {
        m_szImagePath = szPath;
        Bitmap bitmap = ImageTool.decodeFile(szPath);
        if (bitmap != null && m_pView instanceof ImageView) {
            ((ImageView) m_pView).setImageBitmap(bitmap);
        }
    }

    /** 列表项显示时取数据控件上的图片 */
    @Override
    public boolean updatePageAttr(UIBaseView pBaseConfig) {
        super.updatePageAttr(pBaseConfig);
        if (pBaseConfig instanceof UIImageView && pBaseConfig != this) {
            String path = ((UIImageView) pBaseConfig).getImagePath();
            if (path != null && !path.equals(m_szImagePath)) {
                if (isHttpUrl(path)) {
                    setOnlinePath(path);
                } else {
                    setImagePath(path);
                }
            }
        }
        return true;
    }

    public String getImagePath() {
        return m_szImagePath;
    }

    /**
     * 显示网络图片（http/https），下载失败时不变
     */
    public void setOnlinePath(final String szUrl) {
        m_szImagePath = szUrl;
        if (szUrl == null || !isHttpUrl(szUrl)) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(szUrl);
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (szUrl.equals(m_szImagePath) && m_pView instanceof ImageView) {
                            ((ImageView) m_pView).setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap download(String szUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(szUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
