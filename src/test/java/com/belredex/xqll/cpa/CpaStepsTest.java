/*
 * Robolectric tests of the detail pages' steps for audit, game and app CPA tasks. They cover the
 * audit detail sync and upload step, a gallery image upload through the SDK activity, and the QR
 * image page's save, browser and scan buttons. They also cover apk download, including a damaged
 * apk, and opening an installed app. deviceDownloads acts as the device's download service and
 * package parser. State shared across steps includes BxCpaApi's static image store, damaged-apk
 * set and apk request list, the download manager shadow reset in setUp, and files under the SDK's
 * official directory.
 */
package com.belredex.xqll.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.control.UIBaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;

import stub.server.BxCpaApi;
import stub.server.BxTaskData;

/** The detail pages of a game and an audit CPA task and their steps: QR image, download, upload image. */
@RunWith(RobolectricTestRunner.class)
public class CpaStepsTest extends CpaTestBase {
    /**
     * Common prefix of the step template controls; tests append the step kind, control and step
     * key.
     */
    static final String STEP = "51星球SDK详情页-步骤模板";

    @Before
    public void setUp() throws Exception {
        setUpSdk();
        // the device's download list starts empty (Robolectric keeps it between tests)
        ShadowDownloadManager.reset();
    }

    /**
     * Same settling sequence as in the jobs tests: wait for the detail page, send the init
     * message, wait for its requests.
     */
    private void openTask(String name, String initMsg, String pageId) throws Exception {
        openDetail(name, "51星球SDK详情页");
        idleUntil(() -> {
            uiManager().closePage("loding页");
            return "51星球SDK详情页".equals(uiManager().getCurrentView());
        });
        send(initMsg, pageId, "");
        requestsEnd();
    }

    @Test
    public void auditTaskPageSyncsItsDetailAndShowsItsInfoPhasesAndTheUploadStepOfItsPhase() throws Exception {
        openDetail("记账本注册", "51星球SDK详情页");
        // The audit page needs no explicit init message: the wait also requires that the
        // phase-detail init has been recorded.
        idleUntil(() -> {
            uiManager().closePage("loding页");
            return "51星球SDK详情页".equals(uiManager().getCurrentView()) && recorder.has("FallPageFhaseDetailInitStartMsg");
        });
        assertNotNull(recorder.find("HttpApiTaskDetailDataSync", "HttpApiStartDownload"));
        assertEquals("记账本注册", text("51星球SDK详情页-任务信息层-应用标题"));
        assertEquals("第一阶段", text("51星球SDK详情页-阶段模板-标题_note-p1"));
        assertEquals("+1.50元", text("51星球SDK详情页-阶段模板-描述_note-p1"));
        assertEquals("note-p1", ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getAuditPhaseObjKey());
        assertEquals("上传注册成功截图", text(STEP + "-图片类-描叙层-描述_note-s1"));
    }

    @Test
    public void auditUploadStepUploadsTheImagePickedInTheGallery() throws Exception {
        // the detail page opened in the SDK's activity, which hands the gallery's result on as "103"
        ((com.belredex.xqll.business.tool.TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).setTaskBase(task("记账本注册"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.belredex.xqll.BelreDexActivity.class).putExtra("pageCode", "51星球SDK详情页");
        // setup() takes the activity through its lifecycle to resumed, so the page and its
        // controls exist before the wait below.
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(com.belredex.xqll.BelreDexActivity.class, open).setup().get();
        idleUntil(() -> {
            uiManager().closePage("loding页");
            return "51星球SDK详情页".equals(uiManager().getCurrentView()) && recorder.has("FallPageFhaseDetailInitStartMsg");
        });
        assertEquals("上传图片", text(STEP + "-上传图片类-图片层-上传文本_note-s1"));

        control(STEP + "-上传图片类-图片层-添加图片_note-s1").onClick();
        // Clicking "add image" starts a pick intent for a result from this activity, read back
        // through the activity's shadow.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // the gallery: the user picks an image, which it hands back as a content URI
        byte[] picked = {(byte) 0x89, 'P', 'N', 'G', 7};
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/7");
        // The content URI is registered with these bytes so the content resolver can read the
        // picked image.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(picked));
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        // Upload is done when the step text reads "已上传". The server must hold exactly the picked
        // bytes under note-s1_0.png, and a temp copy must exist.
        idleUntil(() -> "已上传".equals(text(STEP + "-上传图片类-图片层-上传文本_note-s1")));
        org.junit.Assert.assertArrayEquals(picked, BxCpaApi.IMAGES.get("note-s1_0.png"));
        assertTrue(new File(EnvironmentTool.getInstance().getOfficialDir(), "UseTempFile/note-s1_upload.png").exists());
    }

    @Test
    public void gameTaskQrStepOpensTheImagePageWhichSavesTheImageAndOpensTheBrowserOrWeChatScan() throws Exception {
        openTask("消除游戏", "GameCpaFallPageInitStartMsg", "GameCpaFallPageId");
        assertEquals("消除游戏", text("51星球SDK详情页-任务信息层-应用标题"));
        assertEquals("保存二维码并扫码关注", text(STEP + "-图片类-描叙层-描述_g1-s1"));
        UIBaseView image = control(STEP + "-图片类-图片_g1-s1");
        // The image's local path comes from the step's data; the file is written so that the image
        // page has a saved image to work with.
        File qr = new File(EnvironmentTool.getInstance().getOfficialDir(), ((StepDataBase) image.getControlMsgObj().getParam()).getStepImageLocalUrl());
        qr.getParentFile().mkdirs();
        Files.write(qr.toPath(), new byte[]{1, 2, 3});
        image.onClick();
        idle();
        assertTrue(uiManager().isPageIn("51星球SDK-图片扫码页"));

        // Write permission is granted before saving, and the save must produce exactly one file in
        // the public DCIM directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        control("51星球SDK-图片扫码页-操作层-保存图片").onClick();
        idle();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);

        // The browser button starts a view intent; the scan button starts an activity in another
        // app's package.
        control("51星球SDK-图片扫码页-操作层-浏览器识别").onClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        control("51星球SDK-图片扫码页-操作层-微信扫一扫").onClick();
        idle();
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Plays the device's download service (the latest request is fetched from its URL into its destination) and package parser. */
    private void deviceDownloads() throws Exception {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request latest = null;
        // Scans ids 0 to 99,999 and keeps the last non-null request, so latest is the request with
        // the highest id. With requests 0 and 1 it is request 1.
        for (long id = 0; id < 100000; id++) {
            latest = shadowOf(manager).getRequest(id) != null ? shadowOf(manager).getRequest(id) : latest;
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(latest);
        byte[] apk;
        // Fetches the apk bytes from the request's URL, as the device's download would.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            apk = in.readAllBytes();
        }
        // 100 of 200 bytes while running; after one second of looper time the progress text must
        // read 50%.
        request.setTotalSize(200);
        request.setBytesSoFar(100);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("50%", text(STEP + "-下载按钮类-进度文本_star-s1"));
        File destination = new File(request.getDestination().getPath());
        destination.getParentFile().mkdirs();
        Files.write(destination.toPath(), apk);
        // Archive info is registered only when the first two bytes match; otherwise no package
        // info is set for the path.
        if (apk[0] == 'P' && apk[1] == 'K') {
            // the device's package parser reads a well-formed archive
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.star";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(destination.getPath(), info);
        }
        // Marking the request successful and idling another second lets the page see the finished
        // download.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void downloadStepDownloadsWithProgressAndADamagedApkIsDeletedAndDownloadedAgain() throws Exception {
        openTask("星星消消乐", "AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId");
        ((UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage")).jsonToObj(
                "{\"AppprogramUserProgressTaskManage\":[{\"vendorKey\":\"v1\",\"objectTypeKey\":\"appprogram\",\"taskKey\":\"star\","
                        + "\"applyTaskStageObjectKey\":\"star-p1\",\"applyTaskTime\":\"" + (System.currentTimeMillis() / 1000) + "\",\"state\":\"1\"}]}");
        send("AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId", "");
        idle();
        // Marking the package damaged makes the downloaded file fail the check on opening.
        BxCpaApi.DAMAGED_APKS.add("com.example.star");
        String open = STEP + "-下载按钮类-打开按钮_star-s1";
        control(STEP + "-下载按钮类-立即下载按钮_star-s1").onClick();
        deviceDownloads();
        assertTrue(shown(open));
        // One apk request so far; after the damaged file is deleted and downloaded again, the
        // count becomes two.
        assertEquals(1, BxCpaApi.APK_REQUESTS.size());

        control(open).onClick();
        idle();
        // Opening the damaged apk shows the failure toast, deletes the file and brings the
        // download button back.
        assertEquals("下载失败，请重新下载！", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(EnvironmentTool.getInstance().getOfficialDir(), "belreDexApk/com.example.star.apk").exists());
        assertTrue(shown(STEP + "-下载按钮类-立即下载按钮_star-s1"));

        BxCpaApi.DAMAGED_APKS.clear();
        control(STEP + "-下载按钮类-立即下载按钮_star-s1").onClick();
        deviceDownloads();
        control(open).onClick();
        idle();
        assertEquals(2, BxCpaApi.APK_REQUESTS.size());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The good apk's open launches an install intent typed as a package archive.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void openButtonOfAPhaseSentBackToUploadAgainOpensTheInstalledApp() throws Exception {
        // the first phase's order came back to be uploaded again: no task of the user is running
        BxTaskData.addOrder("u1", "appprogram", "v1", "star", "star-p1", "3");
        openTask("星星消消乐", "AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId");
        ComponentName launcher = new ComponentName("com.example.star", "com.example.star.Main");
        // The launcher activity and its main/launcher filter are registered so the package's
        // launch intent resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        control(STEP + "-下载按钮类-打开按钮_star-s1").onClick();
        idle();
        // With the order sent back for re-upload, the open button launches the installed app's own
        // package.
        assertEquals("com.example.star", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }
}
