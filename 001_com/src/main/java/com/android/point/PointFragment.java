/*
 * Hosts a RewardPointView and loads it lazily, the first time the fragment is visible after its
 * view exists. bannerDisabled and pageType come from the constructor or the saved-state bundle.
 * Lifecycle and permission callbacks are forwarded to the view. The view's status listener reports
 * back through the host activity and marks a finished load.
 */
package com.android.point;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.point.interfaces.OnStatusListener;
import com.android.point.widget.RewardPointView;

/**
 * 积分墙 Fragment
 */
public class PointFragment extends Fragment {
    //是否禁用广告
    public boolean bannerDisabled = false;
    public int pageType;
    //积分墙视图
    public RewardPointView pointView;
    //初始化事件标记
    public boolean isLoaded;

    /**
     * Needed when the system recreates the fragment; the fields then come from the bundle written
     * by onSaveInstanceState.
     */
    public PointFragment() {
    }

    public PointFragment(int actionId) {
        this.pageType = actionId;
    }

    public PointFragment(boolean disableBanner, int actionId) {
        this.bannerDisabled = disableBanner;
        this.pageType = actionId;
    }

    public final void loadContent() {
        // isLoaded turns true only in onLoadSuccess, so a load that never succeeds is attempted
        // again on each later visibility change.
        if (isLoaded) {  //判断是否首次加载
            return;
        }
        if (getActivity() == null) {
            return;
        }

        //加载视图
        if (pointView != null) {
            // pointView stays null until onActivityCreated. A visibility hint that arrives earlier
            // therefore loads nothing, and the check at the end of onActivityCreated performs the
            // load instead.
            pointView.load(pageType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_point_details, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            bannerDisabled = savedInstanceState.getBoolean("bannerDisabled", bannerDisabled);
            pageType = savedInstanceState.getInt("pageType", pageType);
        }

        // The layout must contain lib_cpl_view; otherwise pointView is null and the next call
        // throws.
        pointView = (RewardPointView)
                (null != getView() ? getView().findViewById(R.id.lib_cpl_view) : null);

        //设置宿主标记
        pointView.setIsFragment(true);
        if (bannerDisabled) {
            //禁用广告视图
            pointView.disableBanner();
        }
        //设置界面事件监听
        pointView.setOnStatusListener(new OnStatusListener() {
            @Override
            public void onBackPressed() {
                getActivity().onBackPressed();
            }

            @Override
            public void onFinish() {
                getActivity().finish();
            }

            @Override
            public Activity getActivity() {
                return PointFragment.this.getActivity();
            }

            @Override
            public void onLoadSuccess() {
                isLoaded = true;
            }
        });

        //是否可见
        if (getUserVisibleHint()) {
            loadContent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //是否可见
        if (getUserVisibleHint()) {
            loadContent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onActivityCreated.
        outState.putBoolean("bannerDisabled", bannerDisabled);
        outState.putInt("pageType", pageType);
    }

    @Override
    public void onDestroy() {
        if (pointView != null) {
            pointView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //渠道视图的onPause
        if (pointView != null) {
            pointView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (pointView != null) {
            pointView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //渠道视图的onResume
        if (pointView != null) {
            pointView.onResume();
        }
    }
}
