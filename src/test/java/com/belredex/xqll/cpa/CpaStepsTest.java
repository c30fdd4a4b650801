package com.belredex.xqll.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.control.UIBaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The detail pages of a game and an audit CPA task and their steps: QR image, download, upload image. */
@RunWith(RobolectricTestRunner.class)
public class CpaStepsTest extends CpaTestBase {
    static final String STEP = "51星球SDK详情页-步骤模板";

    @Before
    public void setUp() throws Exception {
        setUpSdk();
    }

    private void openTask(String name, String initMsg, String pageId) throws Exception {
        openDetail(name, "51星球SDK详情页");
        idleUntil(() -> {
            uiManager().closePage("loding页");
            return "51星球SDK详情页".equals(uiManager().getCurrentView());
        });
        send(initMsg, pageId, "");
        idle();
    }

    @Test
    public void gameTaskQrStepOpensTheImagePageWhichSavesTheImageAndOpensTheBrowser() throws Exception {
        openTask("消除游戏", "GameCpaFallPageInitStartMsg", "GameCpaFallPageId");
        assertEquals("消除游戏", text("51星球SDK详情页-任务信息层-应用标题"));
        assertEquals("保存二维码并扫码关注", text(STEP + "-图片类-描叙层-描述_g1-s1"));
        UIBaseView image = control(STEP + "-图片类-图片_g1-s1");
        File qr = new File(EnvironmentTool.getInstance().getOfficialDir(), ((StepDataBase) image.getControlMsgObj().getParam()).getStepImageLocalUrl());
        qr.getParentFile().mkdirs();
        Files.write(qr.toPath(), new byte[]{1, 2, 3});
        image.onClick();
        idle();
        assertTrue(uiManager().isPageIn("51星球SDK-图片扫码页"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        control("51星球SDK-图片扫码页-操作层-保存图片").onClick();
        idle();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);

        control("51星球SDK-图片扫码页-操作层-浏览器识别").onClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
