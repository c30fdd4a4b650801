/*
 * Host Activity that starts the startup flow and turns lifecycle, back, touch, activity-result and
 * permission events into messages for the business layer loaded by LoadJar. Every message goes
 * through the private sendMsg, which passes the Activity itself when an event has no payload of
 * its own. Until the business layer has loaded, LoadJar drops these messages; only the back key
 * checks this and falls back to the default behaviour. Touch points are gathered for each gesture
 * and handed over on release, before normal dispatch.
 */
package com.frame.appTest;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.frame.appTest.business.BussinessObjKey;
import com.frame.appTest.business.business.StartMode.StartMode;
import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;

import java.util.ArrayList;

/**
 * 启动Activity：界面根节点guiRoot，启动StartMode，并把Activity事件和结果转给业务层；
 * 每次触摸从按下到抬起的坐标轨迹在抬起时（点击之前）以TOUCH_TRACK转给业务层（触点统计）；
 * 是FragmentActivity，内容流广告（穿山甲短视频）的页面以Fragment放进界面
 */
public class MainActivity extends FragmentActivity {
    /**
     * Points of the gesture in progress; a new list is made on each press, so a list already
     * handed over is not emptied by the next gesture.
     */
    private ArrayList<Point> touchTrack = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at run time instead of through a generated R constant.
        setContentView(getResources().getIdentifier("activity_main", "layout", getPackageName()));
        // Stored before StartMode.start, since code run from there reads the Activity from
        // EnvironmentTool.
        EnvironmentTool.getInstance().setActivity(this);
        StartMode startMode = (StartMode) Factoray.getInstance().getBussiness(BussinessObjKey.START_MODE);
        startMode.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sendMsg(MsgKeyDefine.APP_START, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sendMsg(MsgKeyDefine.APP_RESTART, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored again on every resume so EnvironmentTool points at this instance after another
        // screen has been on top.
        EnvironmentTool.getInstance().setActivity(this);
        sendMsg(MsgKeyDefine.APP_RESUME, null);
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy, while the Activity passed as the payload is still in a
        // usable state.
        sendMsg(MsgKeyDefine.APP_DESTROY, null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
        // Without the business layer the default back action runs; once it is loaded, super is not
        // called, so the business layer alone decides what back does.
        if (!loadJar.isLoaded()) {
            super.onBackPressed();
            return;
        }
        sendMsg(MsgKeyDefine.APP_BACK_PRESSED, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchTrack = new ArrayList<>();
        }
        // Every event of the gesture is recorded, with coordinates truncated to whole pixels; for
        // multi-touch, getX and getY give the first pointer only.
        touchTrack.add(new Point((int) ev.getX(), (int) ev.getY()));
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Sent before super.dispatchTouchEvent, so the business layer has the full track
            // before any click handler in the views runs.
            sendMsg(MsgKeyDefine.TOUCH_TRACK, touchTrack);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results produce no message at all.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == MsgKeyDefine.ALBUM_OPEN_KEY || requestCode == MsgKeyDefine.ALBUM_OPEN_NEW_KEY) {
            sendMsg(MsgKeyDefine.ALBUM_OPEN_SUC, data);
        } else if (requestCode == MsgKeyDefine.INSTALL_PROMIS) {
            sendMsg(MsgKeyDefine.INSTALL_PROMIS_SUC, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only for a non-empty result, so an empty array from an interrupted request
        // counts as failed; any denied entry also turns it false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == MsgKeyDefine.ALBUM_PERMISSION_GET) {
            sendMsg(granted ? MsgKeyDefine.ALBUM_REQUEST_PERMISSION_SUCCESS : MsgKeyDefine.ALBUM_REQUEST_PERMISSION_FAIL, permissions);
        } else {
            sendMsg(granted ? MsgKeyDefine.REQUEST_PERMISSION_SUCCESS : MsgKeyDefine.REQUEST_PERMISSION_FAIL, permissions);
        }
    }

    private void sendMsg(String msg, Object param) {
        LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
        // The sender ID is always an empty string and the subtype null; a null payload is replaced
        // with this Activity.
        loadJar.sendMsg(msg, "", null, param == null ? this : param);
    }
}
