/*
 * Base for FrameLayout views that inflate their own layout and initialize themselves during
 * construction. All three constructors reach the last one, which inflates getLayoutId into this
 * view and then calls initView. Subclass field initializers have therefore not yet run when those
 * two methods are called.
 */
package com.android.point;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.point.interfaces.DownloadEngine;
import com.android.point.interfaces.IPointControl;
import com.android.point.interfaces.OnStatusListener;

/**
 * 视图基类
 */
public abstract class PointViewBase
        extends FrameLayout
        implements IPointControl {
    public OnStatusListener statusListener;

    public abstract int getLayoutId();

    public abstract void initView();

    public PointViewBase(Context context) {
        this(context, null);
    }

    public PointViewBase(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointViewBase(final Context context,
                         AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //加载视图布局
        View.inflate(context, getLayoutId(), this);

        initView();
    }

    public Activity getActivity() {
        // Prefers the host activity from the status listener, and otherwise resolves one from the
        // view's context through SdkConfig2.
        if (null != statusListener && statusListener.getActivity() != null)
            return statusListener.getActivity();
        else
            return SdkConfig2.getInstance().findActivity(getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionChecker checker = PermissionChecker.getInstance();
        Context context = getContext();
        // 100: 电话状态权限, 101: 存储权限
        if (100 == requestCode) {
            // The permission state is queried again from the system instead of being read from
            // grantResults.
            checker.onPhoneStatePermissionResult(context,
                    checker.isRuntimeGranted(context, Manifest.permission.READ_PHONE_STATE));
        } else if (101 == requestCode) {
            checker.onStoragePermissionResult(
                    checker.isRuntimeGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    @Override
    public void setDownloadEngine(DownloadEngine engine) {
        // Forwarded through Ls.getWrapper rather than kept in this view.
        Ls.getWrapper().setDownloadEngine(engine);
    }

    @Override
    public void setOnStatusListener(OnStatusListener l) {
        this.statusListener = l;
    }
}
