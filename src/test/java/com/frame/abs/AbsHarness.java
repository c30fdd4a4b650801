package com.frame.abs;

import android.view.View;
import android.widget.TextView;

import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.appTest.Harness;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.AbsStartApi;

/** Base of the business layer's job tests: its pages and controls, found by node name as a user sees them. */
public abstract class AbsHarness extends Harness {
    protected static UIManager ui() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    protected static String text(String node) {
        UIBaseView view = FactoryUI.getInstance().getControl(node);
        return view == null || view.getView() == null ? null : ((TextView) view.getView()).getText().toString();
    }

    protected static void click(String node) throws Exception {
        View view = FactoryUI.getInstance().getControl(node).getView();
        view.performClick();
        idleUntil(() -> true);
    }

    protected static void input(String node, String value) {
        ((TextView) FactoryUI.getInstance().getControl(node).getView()).setText(value);
    }

    /** A logged-in user as the start finds one: known to the server with its token, its login saved on the device. */
    public static void savedLogin(String userId) throws Exception {
        AbsStartApi.addUser(userId, "tok-" + userId, "");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "official");
        dir.mkdirs();
        JSONObject person = new JSONObject().put("userId", userId).put("token", "tok-" + userId).put("sdkUid", "sdk" + userId);
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(), person.toString().getBytes(StandardCharsets.UTF_8));
    }

    protected static void waitPage(String page) throws Exception {
        idleUntil(() -> page.equals(ui().getCurrentView()));
    }
}
