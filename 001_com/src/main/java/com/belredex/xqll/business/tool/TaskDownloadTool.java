/*
 * Queues file downloads with the Android DownloadManager and polls their status with one shared
 * timer, reporting progress, success or failure to a listener for each caller-chosen key. Two maps
 * keyed by that key hold the listener and the system download id. An entry stays from downloadTask
 * until its download succeeds or fails. While a key is present, another request with the same key
 * is refused. Each downloadTask call restarts the timer, which then checks every pending key every
 * 500 ms.
 */
package com.belredex.xqll.business.tool;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.TimerTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 *下载任务
*/
public class TaskDownloadTool extends ToolsObjectBase {
    public final static String objKey = "TaskDownloadTool";

    /**
     * Listener per key; a key being present here is what makes downloadTask refuse a second
     * request with it.
     */
    private volatile HashMap<String, DownResultListener> downResultListenerHashMap;

    private DownloadManager downloadManager;
    /**
     * System download id per key, which checkStatus uses to query the DownloadManager.
     */
    private volatile HashMap<String, Long> downloadIdMap ;

    private TimerTool timerTool;

    /**
     * Absolute path of the most recent destination file, overwritten by each call.
     */
    private String pathstr = "";
    public TaskDownloadTool() {
    	downResultListenerHashMap = new HashMap<>();
        downloadManager = null;
        downloadIdMap = new HashMap<>();
    }

    public boolean downloadTask(String key, String downloadUrl, String filePath, boolean ifNeedNotify, String title, String desc, DownResultListener listener) {
        Context context = EnvironmentTool.getInstance().getApplicationContext() ;
        // The duplicate check comes before any state change, so a refused call leaves the existing
        // download and its listener untouched.
        if (downResultListenerHashMap.containsKey(key)) return false;

        downResultListenerHashMap.put(key, listener);
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        if(ifNeedNotify) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载过程及完成后通知
        }
        else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);//任务下载过程不通知
        }
        request.setTitle(title);//显示在下载管理器中的标题
        request.setDescription(desc);//显示在下载管理器中的描述
        request.setVisibleInDownloadsUi(true);
        //允许WiFi和移动网络下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //设置下载存放路径
        File f = new File(filePath);
        request.setDestinationUri(Uri.fromFile(f));
        pathstr = f.getAbsolutePath();
        //将任务放入队列，会自动开始下载
        if(this.downloadManager == null) {
            this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if(this.downloadManager == null) return false;
        // enqueue returns the id that identifies this download in later status queries.
        Long downloadId = this.downloadManager.enqueue(request);
        this.downloadIdMap.put(key, downloadId);

        if(this.timerTool == null) this.timerTool = new TimerTool();
        // The single timer is stopped and reconfigured on every call: no initial delay, run count
        // 0 and a 500 ms interval, then reopened. Its callback walks all keys, so downloads
        // started earlier keep being polled.
        this.timerTool.closeTimer();
        this.timerTool.setDelyTime(0);
        this.timerTool.setRunCount(0);
        this.timerTool.setSpaceTime(500);
        this.timerTool.setCallBack(new TimerTool.TimerCallback() {
            @Override
            public void onTimer(String tag, int count) {
                ArrayList<String> removeList = new ArrayList<>();
                // Nothing is checked while either map is empty.
                if(downloadIdMap.isEmpty() || downResultListenerHashMap.isEmpty()) return;

                Iterator<Map.Entry<String, DownResultListener>> iterator = downResultListenerHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, DownResultListener> entry = iterator.next();
                    // Finished keys are collected here and removed after the loop, not during it.
                    // Inside the loop, checkStatus only removes entries through the iterator
                    // itself.
                    if (checkStatus(iterator, entry.getKey())) {
                        removeList.add(entry.getKey());
                    }
                }
                for(int i=0;i<removeList.size();i++) {
                    if(downResultListenerHashMap.containsKey(removeList.get(i))) downResultListenerHashMap.remove(removeList.get(i));
                    if(downloadIdMap.containsKey(removeList.get(i))) downloadIdMap.remove(removeList.get(i));
                }
                removeList.clear();
            }
        });
        this.timerTool.openTimer();
        return true;
    }

    /**
     * Returns true only when the download reached a final state, successful or failed, and its
     * listener was notified. False means it is still pending, or that the key had no stored id, in
     * which case the listener entry is dropped through the iterator.
     */
    private boolean checkStatus(Iterator<Map.Entry<String, DownResultListener>> iterator, String key) {
        if (!downloadIdMap.containsKey(key)) {//任务列表已不存在此任务
            if (downResultListenerHashMap.containsKey(key)) {
                iterator.remove();
            }
            return false;
        } else {
            Long downloadId = downloadIdMap.get(key);
            DownResultListener mlistener = downResultListenerHashMap.get(key);
            // 根据下载管理任务的id来查询下载的信息
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // 通过query查询下载管理器中的下载信息，可以返回一个游标
            Cursor cursor = this.downloadManager.query(query);
            // An empty cursor, with no row for this id, is treated as still pending.
            if (cursor.moveToFirst()) {
                int downTatusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                // 下载状态
                int downStatus = cursor.getInt(downTatusColumnIndex);
                switch (downStatus) {
                    case DownloadManager.STATUS_RUNNING: {
                        int downloadBytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                        long bytesDownload = cursor.getLong(downloadBytesIndex);
                        int totalBytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        long totalSize = cursor.getLong(totalBytesIndex);
                        Log.d("down", "bytesDownload:" + bytesDownload);
                        Log.d("down", "totalSize:" + totalSize);
                        // A total size of zero or less skips the progress callback for this tick.
                        if (totalSize <= 0) break;
                        // Multiplying before dividing avoids losing the fraction in long
                        // arithmetic: 3,500 of 10,000 bytes gives 350000 / 10000 = 35 percent.
                        int percent = (int) (bytesDownload * 100 / totalSize);
                        if (mlistener != null) {
                            mlistener.onProgress(key, percent);
                        }
                        break;
                    }
                    case DownloadManager.STATUS_SUCCESSFUL:{
                        if (mlistener != null) {
                            mlistener.onSuccess(key);
                        }
                        cursor.close();
                        return true;
                    }
                    case DownloadManager.STATUS_FAILED: {
                        if (mlistener != null) {
                            mlistener.onFail(key);
                        }
                        cursor.close();
                        return true;
                    }
                    // Other states, such as pending or paused, leave the download in both maps so
                    // it is polled again on the next tick.
                    default:
                        break;
                }
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Each callback receives the caller's key, and progress is an integer percentage of bytes
     * downloaded over total size.
     */
    public interface DownResultListener {
        void onSuccess(String key);

        void onProgress(String key, int progress);

        void onFail(String key);
    }

    /**
     * Counts the downloads still tracked by id; a download's entry is removed when it succeeds or
     * fails.
     */
    public int size(){
        return downloadIdMap.size();
    }
}
