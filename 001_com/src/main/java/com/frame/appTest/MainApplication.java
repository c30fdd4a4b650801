/*
 * Sets up the app process: it stores the application context, pre-initialises the Umeng SDK, runs
 * a resource copy step and registers activity lifecycle callbacks. Each lifecycle callback, and
 * onTrimMemory, forwards an event key from MsgKeyDefine to the business object stored under
 * BussinessObjKey.LOAD_JAR through its sendMsg method. The isBackGround flag links onTrimMemory to
 * onActivityResumed, so that returning from the background produces one APP_BEGAN before the usual
 * ACTIVITY_RESUME. Private helpers copy files from the "init" asset folder into the official
 * directory. They make a full copy when the version from getXMLApkVersion differs from the stored
 * resource version, and copy only missing files otherwise.
 */
package com.frame.appTest;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.frame.appTest.business.BussinessObjKey;
import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.iteration.tools.AppBaseConfig;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.FileManagerTool;
import com.frame.appTest.frame.iteration.tools.SdkConfig;
import com.frame.appTest.frame.iteration.tools.SystemTool;
import com.frame.appTest.frame.iteration.tools.SystemVersionTool;
import com.frame.appTest.resoucemanage.ResouceCopy;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * APP入口类，初始化运行环境、第三方sdk和资源拷贝，并注册Activity生命周期回调
 */
public class MainApplication extends Application {
    /**
     * Set to true by onTrimMemory when the UI is hidden, and set back to false by the next
     * onActivityResumed, so APP_BEGAN is sent once for each return from the background.
     */
    private boolean isBackGround = false;


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, ahead of the SDK and resource steps, so the context is already stored in
        // EnvironmentTool when those steps run.
        EnvironmentTool.getInstance().setApplicationContext(this);
        initOtherSdk();//初始化第三方sdk
        ResouceCopy resouceCopy = new ResouceCopy();
        resouceCopy.startRun();
        // The callbacks are registered last, after the SDK pre-init and the resource copy have run
        // in this method.
        initActivityLifecycleCallbacks();
    }

    /**
     * 初始化第三方的一些sdk
     */
    protected void initOtherSdk() {
        // Tools are looked up by string key and cast; if the object registered under a key has a
        // different type, the cast throws ClassCastException.
        SdkConfig conf = (SdkConfig) Factoray.getInstance().getTool("SDK_CONFIG");
        AppBaseConfig appBaseConfig = (AppBaseConfig) Factoray.getInstance().getTool("APP_BASE_CONFIG");
        // The channel passed to Umeng is the normal channel prefixed with "A": a normal channel of
        // "12" becomes "A12".
        UMConfigure.preInit(this, conf.getUmengAppKey(), "A" + appBaseConfig.getNormalChannel());
    }

    private void isFirst() {
        // Reads the "isfer" flag from the private preferences file "is". The flag defaults to
        // true, so the first call sees true and commit() writes false synchronously, and every
        // later call sees false.
        SharedPreferences sharedPreferences = getSharedPreferences("is", MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("isfer", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isFirst) {
            // 第一次
            editor.putBoolean("isfer", false);
            editor.commit();
        }
    }

    /**
     * 删除旧的jar包和dex文件，并清空临时目录
     */
    private void deleteOldJar(String version) {
        File oldJar = new File(EnvironmentTool.getInstance().getOfficialDir() + "/b.dex");
        // The result of delete() is ignored, so a missing b.dex is not an error.
        oldJar.delete();

        File oldjar2 = new File(EnvironmentTool.getInstance().getOfficialDir() + "/b.jar");
        if (oldjar2.exists() && oldjar2.isFile()) {
            boolean isOK = oldjar2.delete();
            if (isOK) {
                Log.e("", "");
            }
        }

        // These names carry the version passed in: for version "1.2" the files are b_1.2.dex and
        // b_1.2.jar.
        File oldJar5 = new File(EnvironmentTool.getInstance().getOfficialDir() + "/b_" + version + ".dex");
        oldJar5.delete();

        File oldjar4 = new File(EnvironmentTool.getInstance().getOfficialDir() + "/b_" + version + ".jar");
        if (oldjar4.exists() && oldjar4.isFile()) {
            boolean isOK = oldjar4.delete();
            if (isOK) {
                Log.e("", "");
            }
        }

        File tempDir = new File(EnvironmentTool.getInstance().getTempDir());
        FileManagerTool f = new FileManagerTool();
        f.setFilePath(EnvironmentTool.getInstance().getTempDir());
        // The temp directory is removed through FileManagerTool and then recreated below, so it
        // ends up existing and empty.
        f.delete();
        tempDir.mkdirs();  // 重新创建空的临时目录
    }

    private void copyAssetsVersion() {
        SystemVersionTool systemVersionTool = new SystemVersionTool();
        String curVersion = SystemTool.getXMLApkVersion();
        String resVersion = systemVersionTool.getResVersion();
        // curVersion must be non-null here. A null resVersion counts as a mismatch and triggers
        // the full copy.
        if (!curVersion.equals(resVersion)) {
            // The files deleted are named after resVersion, the previously stored version, rather
            // than the current one.
            deleteOldJar(resVersion); // 版本号不同，删除旧的jar包及其对应的dex文件
            copyAssets();
            // The stored version is updated only after copyAssets returns. If the process stops
            // before this line, the full copy runs again on the next call. Per-file copy errors
            // are caught inside copyAssets, so they do not prevent this update.
            systemVersionTool.updateResVersion(curVersion);
        } else {
            copyNewAssets();
        }

    }

    private void copyNewAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // If the asset list cannot be read, the method logs and returns without copying
            // anything.
            files = assetManager.list("init");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
            return;
        }
        if (files != null) {
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("init/" + filename);

                    String outPath = EnvironmentTool.getInstance().getOfficialDir();
                    File outFile = new File(outPath, filename);
                    // Existing files are left untouched, so only asset files that are new to the
                    // official directory get written.
                    if (!outFile.exists()) {
                        //不存在才拷贝
                        out = new FileOutputStream(outFile);
                        copyFile(in, out);

                    }
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    // Streams are closed per file and close errors are ignored, so a failure on
                    // one file does not stop the loop over the rest.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
        }
    }

    //拷贝init下的所有文件

    private void copyAssets() {

        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("init");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
            return;
        }

        if (files != null) {
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("init/" + filename);
                    //拷贝到外部的存储软件资源目录
                    String path = EnvironmentTool.getInstance().getOfficialDir();
                    path = path + "/" + filename;
                    File outFile = new File(path);
                    if (filename.equals("softInfo.txt")) {
                        Log.e("sddf", "撒旦发射点");
                    }
                    // Files that do not exist yet are always created. Existing files are
                    // overwritten, except AppModifyFile.txt.
                    if (!outFile.exists()) {
                        out = new FileOutputStream(outFile);
                    } else {
                        if (filename.equals("AppModifyFile.txt")) {
                            // 已存在的AppModifyFile.txt不覆盖
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    // NOOP
                                }
                                in = null;
                            }
                            continue;
                        } else {
                            out = new FileOutputStream(outFile);
                        }

                    }

                    if (out != null) {
                        copyFile(in, out);
                    }
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, because
        // the caller closes both in its finally block.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private void initActivityLifecycleCallbacks() {

        // Each callback fetches the LOAD_JAR object from Factoray again and sends sendMsg(key, "",
        // null, activity).
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                int id = activity.getResources().getIdentifier("guiRoot", "id", activity.getPackageName());

                boolean d = activity instanceof MainActivity;
                LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
                loadJar.sendMsg(MsgKeyDefine.ACTIVITY_CREATE,"",null,activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                int id = activity.getResources().getIdentifier("guiRoot", "id", activity.getPackageName());

                boolean d = activity instanceof MainActivity;
                LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
                loadJar.sendMsg(MsgKeyDefine.ACTIVITY_STARTED,"",null,activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // True only for the first resume after onTrimMemory reported the UI hidden. In
                // that case APP_BEGAN is sent before ACTIVITY_RESUME.
                if (isBackGround) {
                    activity.getLocalClassName();
                    String pagename = activity.getPackageName();
                    LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
                    loadJar.sendMsg(MsgKeyDefine.APP_BEGAN,"",null,activity);
                    isBackGround = false;
                }
                LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
                loadJar.sendMsg(MsgKeyDefine.ACTIVITY_RESUME,"",null,activity);

            }

            // Pause, stop and save-state events are not forwarded; MsgKeyDefine has no keys for
            // them.
            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
                loadJar.sendMsg(MsgKeyDefine.ACTIVITY_DESTROY,"",null,activity);
            }
        });
    }



    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN is delivered when all of the app's UI has become hidden. APP_BACK
        // is sent with "" as its last argument, because no activity is available here.
        if(level == TRIM_MEMORY_UI_HIDDEN){
            this.isBackGround = true;
            LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
            loadJar.sendMsg(MsgKeyDefine.APP_BACK,"",null,"");
        }

    }
}
