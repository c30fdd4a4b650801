/*
 * Shows a RewardPointView full screen below a status bar strip, styled from the SDK's style
 * configuration, and feeds the view values taken from the launching intent. onCreate sizes and
 * colours the strip and may switch to dark status bar icons. It then wires a listener so the view
 * can finish the activity or go back through it, and calls loadIntent. loadIntent runs again from
 * onNewIntent, so a relaunch reuses the same view. Lifecycle, back and permission callbacks are
 * passed on to the view when it exists.
 */
package com.android.point.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.point.R;
import com.android.point.core.bean.StyleConfigure;
import com.android.point.interfaces.OnStatusListener;
import com.android.point.StatusBarHelper;
import com.android.point.SdkConfig2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class PointDetailsActivity extends Activity {

    /**
     * Assigned in onCreate before loadIntent runs, so loadIntent assumes it is set; the lifecycle
     * methods below still check it for null.
     */
    public RewardPointView pointView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_point_details);
        View statusBar = findViewById(R.id.lib_status_bar);
        // Sizes the strip to the device's status bar height so the content starts below it.
        statusBar.getLayoutParams().height = StatusBarHelper.getInstance().getStatusBarHeight(this);
        StyleConfigure configure = SdkConfig2.getInstance().styleConfigure;
        // Icon styling runs only for a style value above zero; a null configuration or zero keeps
        // the window's defaults. The branches are tried in order: a method on Build, then a system
        // properties file, then a manufacturer match, then a generic path.
        if (configure != null && configure.getStatusBarStyle() > 0) {
            StatusBarHelper helper = StatusBarHelper.getInstance();
            // Pick the dark status bar icon approach that fits the device's ROM.
            boolean hasBuildMethod;
            try {
                // getMethod throws when the method is absent rather than returning null, so the
                // catch is what yields false.
                hasBuildMethod = Build.class.getMethod(SdkConfig2.getInstance().getKeys().getClazz7()) != null;
            } catch (Exception e) {
                hasBuildMethod = false;
            }
            if (hasBuildMethod) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                try {
                    // Reads a flag constant from a class named by the keys and ORs it into a flags
                    // field of the current window attributes; setAccessible lets the field be
                    // written. Any failure is only logged, and the attributes stay as they were.
                    Class<?> paramsClass = Class.forName(SdkConfig2.getInstance().getKeys().getClazz4());
                    int darkFlag = paramsClass.getDeclaredField(SdkConfig2.getInstance().getKeys().getClazz5()).getInt(attributes);
                    Field flagsField = paramsClass.getDeclaredField(SdkConfig2.getInstance().getKeys().getClazz6());
                    flagsField.setAccessible(true);
                    flagsField.set(attributes, flagsField.getInt(attributes) | darkFlag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                boolean hasRomProperty;
                // The file is resolved under the system root and closed by try-with-resources; a
                // missing or unreadable file ends in the IOException branch.
                try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), SdkConfig2.getInstance().getKeys().getClazz8()))) {
                    Properties properties = new Properties();
                    properties.load(in);
                    // One of the three helper keys being present is enough.
                    hasRomProperty = properties.getProperty(helper.firstRomPropertyKey, null) != null
                            || properties.getProperty(helper.secondRomPropertyKey, null) != null
                            || properties.getProperty(helper.thirdRomPropertyKey, null) != null;
                } catch (IOException e) {
                    hasRomProperty = false;
                }
                if (hasRomProperty) {
                    // From API 23 the decor view's visibility flags are set and the content gets
                    // bottom padding equal to the status bar height; below 23 a window method is
                    // invoked by reflection with the same flag as both arguments.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 23) {
                        if (sdkInt >= 23) {
                            getWindow().getDecorView().setSystemUiVisibility(9216);
                        }
                        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, helper.getStatusBarHeight(this));
                    } else {
                        Class<?> windowClass = getWindow().getClass();
                        try {
                            Class<?> flagsClass = Class.forName(SdkConfig2.getInstance().getKeys().getClazz1());
                            int darkFlag = flagsClass.getField(SdkConfig2.getInstance().getKeys().getClazz2()).getInt(flagsClass);
                            windowClass.getMethod(SdkConfig2.getInstance().getKeys().getClazz3(), int.class, int.class).invoke(getWindow(), darkFlag, darkFlag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                    Window window = getWindow();
                    window.addFlags(Integer.MIN_VALUE);
                    int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                    // The flag added depends on the API level; below 21 nothing is added, but the
                    // visibility is still written back unchanged.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 23) {
                        systemUiVisibility |= 0x2000;
                    } else if (sdkInt >= 21) {
                        systemUiVisibility |= 0x10;
                    }
                    window.getDecorView().setSystemUiVisibility(systemUiVisibility);
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        getWindow().getDecorView().setSystemUiVisibility(9216);
                    }
                    // Padding is reset to zero here, unlike the properties branch, which pads the
                    // bottom.
                    getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
                }
            }
        }
        // A configured colour of 0 counts as unset and falls back to the black resource.
        statusBar.setBackgroundColor((configure != null && configure.getStatusBarColor() != 0) ? configure.getStatusBarColor() : ContextCompat.getColor(this, R.color.black));
        pointView = findViewById(R.id.lib_cpl_view);
        // The view's back request goes through this activity's onBackPressed, so it is still gated
        // by canGoBack.
        pointView.setOnStatusListener(new OnStatusListener() {
            @Override
            public Activity getActivity() {
                return PointDetailsActivity.this;
            }

            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onBackPressed() {
                PointDetailsActivity.this.onBackPressed();
            }
        });
        loadIntent(getIntent());
    }

    /**
     * Missing extras give a null aid and 0 for action and uid. The aid, action and custom params
     * are set before load so load sees them.
     */
    public final void loadIntent(Intent intent) {
        pointView.setAid(intent.getStringExtra(SdkConfig2.getInstance().getKeys().getKey_aid()));
        pointView.setAction(intent.getIntExtra(SdkConfig2.getInstance().getKeys().getKey_action(), 0));
        String params = intent.getStringExtra(SdkConfig2.getInstance().getKeys().getKey_params());
        int uid = intent.getIntExtra(SdkConfig2.getInstance().getKeys().getKey_uid(), 0);
        // A null or empty params string skips custom params, but load still runs.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject obj = new JSONObject(params);
                Iterator<String> keys = obj.keys();
                HashMap<String, String> map = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString turns every value into text, so {"n":1} maps "n" to "1". A parse
                    // failure is logged, and load then runs without custom params from this
                    // intent.
                    map.put(key, obj.getString(key));
                }
                pointView.setCustomParams(map);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        pointView.load(uid);
    }

    @Override
    public void onBackPressed() {
        // With no view, the default back handling runs.
        if (pointView == null) {
            super.onBackPressed();
            return;
        }
        // When the view reports it cannot go back, the press is consumed and the activity stays
        // open.
        if (pointView.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (pointView != null) {
            pointView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first event of a held key is routed to onBackPressed and consumed; repeats
            // go to the default handling.
            if (event.getRepeatCount() == 0) {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the existing view with the new intent's extras instead of creating another
        // activity.
        loadIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pointView != null) {
            pointView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pointView != null) {
            // Results are forwarded after the framework's own handling, so the view can act on
            // permissions it requested.
            pointView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pointView != null) {
            pointView.onResume();
        }
    }
}
