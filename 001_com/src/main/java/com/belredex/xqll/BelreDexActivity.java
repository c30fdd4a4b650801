/*
 * Hosts the SDK's page UI in a single activity. It registers itself with the environment tool and
 * the UI manager, draws edge to edge with transparent system bars, and opens the page whose code
 * arrives in the pageCode extra. Lifecycle events and a successful result for request 103 are
 * forwarded as named messages through Factoray's message object. Back presses go to the UI manager
 * unless the current view is on the blocked list.
 */
package com.belredex.xqll;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;

import java.util.ArrayList;

public class BelreDexActivity extends Activity {

    /**
     * Page IDs on which back is ignored. register fills it on the first creation, and
     * onBackPressed compares it with UIManager.getCurrentView.
     */
    protected ArrayList<String> noBackPageIDList = new ArrayList<>();
    /**
     * Set at the end of onCreate so that the onResume following creation skips APP_RESUME;
     * onResume then clears it so that later resumes send it. Example: create then resume sends no
     * resume message, while stop, restart, start, resume sends APP_RESTART, APP_START and then
     * APP_RESUME.
     */
    protected boolean isCreat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planet_land);
        // load runs before the user-ID check, so the activity is registered with the environment
        // tool and the UI manager even when it then finishes.
        load();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // With an empty user ID the activity finishes and onCreate returns before the back-blocked
        // list is filled and openPage runs; isCreat is still set, as on every creation.
        if (SystemTool.isEmpty(((MediaInfoManage) Factoray.getInstance().getModel
                (MediaInfoManage.objKey)).getUserID())) {
            finish();
            isCreat = true;
            return;
        }

        if (noBackPageIDList.isEmpty()) {
            register();
        }
        String openCode = getIntent().getStringExtra("pageCode");
        openPage(openCode);
        isCreat = true;
    }

    protected void register() {
        noBackPageIDList.add("loding页");
        noBackPageIDList.add("奖励达标弹窗");
        noBackPageIDList.add("CPA任务完成提示弹窗");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK. Only a successful result for request 103 is passed on,
        // with the result Intent as the message payload.
        if (resultCode == -1 && requestCode == 103) {
            Factoray.getInstance().getMsgObject().sendMessage("103", "", null, data);
        }
    }

    /**
     * Stores this activity in the environment tool, which BelreDexSDK.closeActivity and cpaUpload
     * later read, and makes it the UI manager's main activity.
     */
    public void load() {
        ((EnvironmentTool) Factoray.getInstance().getTool(FrameKeyDefine.EnvironmentUtil)).setActivity(this);
        UIManager uiManager = ((UIManager) Factoray.getInstance()
                .getUiObject().getBussiness(UIKeyDefine.UIManager));
        uiManager.setMainActivity(this);
    }

    /**
     * 打开界面
     *
     * @param openCode
     */
    protected void openPage(String openCode) {
        if (SystemTool.isEmpty(openCode)) {
            finish();
        }

        UIManager uiManager = ((UIManager) Factoray.getInstance()
                .getUiObject().getBussiness(UIKeyDefine.UIManager));
        uiManager.closeAll();
        uiManager.openPage(openCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Factoray.getInstance().getMsgObject().sendMessage("APP_START", "", null, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Factoray.getInstance().getMsgObject().sendMessage("APP_RESTART", "", null, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Factoray.getInstance().getMsgObject().sendMessage("APP_STOP", "", "", "");
    }


    @Override
    public void onBackPressed() {
        UIManager uiManager = ((UIManager) Factoray.getInstance()
                .getUiObject().getBussiness(UIKeyDefine.UIManager));
        String currentViewId = uiManager.getCurrentView();
        // On a blocked page the press is swallowed: neither backPage nor the APP_BACK_PRESSED
        // message runs.
        if (noBackPageIDList.contains(currentViewId)) {
            return;
        }
        uiManager.backPage();
        Factoray.getInstance().getMsgObject().sendMessage("APP_BACK_PRESSED", "", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isCreat) {
            Factoray.getInstance().getMsgObject().sendMessage("APP_RESUME", "", null, null);
        } else {
            isCreat = false;
        }
    }
}
