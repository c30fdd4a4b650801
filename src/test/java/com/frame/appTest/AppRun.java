package com.frame.appTest;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.appTest.ui.base.FactoryUI;
import com.frame.appTest.ui.iteration.UIKeyDefine;
import com.frame.appTest.ui.iteration.bussiness.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its manifest with the back-end stand-in, lets the start
 * chain run for two seconds, prints the open page and the texts it shows, and saves target/screen.png
 * (the phone-sized screen the tests use).
 * -Dconsent=true starts as after the privacy popup was confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Harness.PHONE)
public class AppRun extends Harness {

    @Test
    public void run() throws Exception {
        MainActivity activity = startApp(Boolean.getBoolean("consent")).get();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        UIManager ui = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        // the business layer's page once it is loaded, else the shell's
        String page = ((com.frame.abs.ui.iteration.bussiness.UIManager) com.frame.abs.ui.base.FactoryUI.getInstance()
                .getBussiness(com.frame.abs.ui.iteration.UIKeyDefine.UIManager)).getCurrentView();
        System.out.println("Open page: " + (page == null || page.isEmpty() ? ui.getCurrentView() : page));
        print(activity.getWindow().getDecorView());
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
