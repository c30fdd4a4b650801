/*
 * Runs batched file downloads keyed by a download flag. An apply message creates a list of empty
 * FileDownload entries, stores it in applyList and returns it to the requester. A later start
 * message walks that list: an entry that needs no download counts as finished at once, and every
 * other entry goes to the Download tool with a shared finish callback. When the count reaches the
 * list size, a completion message is sent. The list stays in applyList until the clear message
 * removes it.
 */
package com.belredex.xqll.business.controller.dataSync.helper.component.general;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.dataSync.bztool.resocurce.FileDownload;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.http.Download;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 资源文件下载（发给"ResourceFileDownloadHandle"）：
 * ResourceFileDownloadAppLy {下载标记, 申请个数} → 回ResourceFileDownloadAppLySuc {下载标记, 文件列表}；
 * 申请方填好各文件后ResourceFileClearStart {下载标记} → 下载状态为"0"（本地没有）的文件，
 * 全部结束后回ResourceFileDownloadComplete {下载标记}；ResourceFileDwonloadSucClearStart {下载标记}清除该申请
 */
public class ResourceFileDownloadHandle extends ComponentBase {
    public static final String MSG_ID = "ResourceFileDownloadHandle";

    public static class CustomConst {
        public static final String DOWNLOAD_FLAG = "downloadFlag";
        public static final String APPLY_LENGTH = "applyLength";
        public static final String FILE_LIST = "fileList";
    }

    /**
     * Maps a download flag to its file entries; an apply whose flag is already present replaces
     * the old list.
     */
    protected final HashMap<String, ArrayList<FileDownload>> applyList = new HashMap<>();

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (!MSG_ID.equals(msgUid) || !(obj instanceof ControlMsgParam)
                || !(((ControlMsgParam) obj).getParam() instanceof Map)) {
            return false;
        }
        Map<?, ?> param = (Map<?, ?>) ((ControlMsgParam) obj).getParam();
        Object flagObj = param.get(CustomConst.DOWNLOAD_FLAG);
        // A missing flag becomes the empty string, which still works as a key.
        String flag = flagObj == null ? "" : String.valueOf(flagObj);
        switch (msgKey) {
            case "ResourceFileDownloadAppLy": {
                // The count must arrive as an Integer. Any other type, or no value, makes an empty
                // list, and starting that list completes immediately.
                int length = param.get(CustomConst.APPLY_LENGTH) instanceof Integer ? (Integer) param.get(CustomConst.APPLY_LENGTH) : 0;
                ArrayList<FileDownload> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    list.add(new FileDownload());
                }
                applyList.put(flag, list);
                HashMap<String, Object> reply = new HashMap<>();
                reply.put(CustomConst.DOWNLOAD_FLAG, flag);
                // The reply map refers to the same list object that is kept in applyList.
                reply.put(CustomConst.FILE_LIST, list);
                send("ResourceFileDownloadAppLySuc", reply);
                return true;
            }
            case "ResourceFileClearStart":
                startDownload(flag);
                return true;
            case "ResourceFileDwonloadSucClearStart":
                applyList.remove(flag);
                return true;
            default:
                return false;
        }
    }

    protected void startDownload(final String flag) {
        final ArrayList<FileDownload> list = applyList.get(flag);
        // An unknown flag or an empty list sends the completion at once, without touching the
        // Download tool.
        if (list == null || list.isEmpty()) {
            sendComplete(flag);
            return;
        }
        // A one-element array serves as a counter the anonymous callback can change. Access is
        // synchronized on it, so each finish is counted once, and the completion fires when the
        // count equals the list size.
        final int[] finishNum = {0};
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                synchronized (finishNum) {
                    finishNum[0]++;
                    if (finishNum[0] == list.size()) {
                        sendComplete(flag);
                    }
                }
            }
        };
        Download download = (Download) Factoray.getInstance().getTool(FrameKeyDefine.Download);
        for (int i = 0; i < list.size(); i++) {
            FileDownload file = list.get(i);
            // Skipped without downloading: entries not in WAIT (already done or failed earlier),
            // entries with no URL or save path, and files that already exist. Each of these still
            // counts toward completion.
            if (!FileDownload.WAIT.equals(file.getStatus()) || SystemTool.isEmpty(file.getHttpUrl())
                    || SystemTool.isEmpty(file.getLocalSaveFile()) || BzSystemTool.checkFileIsExists(file.getLocalSaveFile())) {
                // A waiting entry whose file already exists is marked done instead of staying
                // WAIT.
                if (FileDownload.WAIT.equals(file.getStatus()) && BzSystemTool.checkFileIsExists(file.getLocalSaveFile())) {
                    file.setStatus(FileDownload.SUC);
                }
                finish.run();
                continue;
            }
            // Set before the request starts, so the entry's finish callback feeds the shared
            // count.
            file.setFinishListener(finish);
            // Relative paths go under the SDK official directory, e.g. img/a.png becomes that
            // directory followed by /img/a.png.
            String path = new File(file.getLocalSaveFile()).isAbsolute() ? file.getLocalSaveFile()
                    : EnvironmentTool.getInstance().getOfficialDir() + "/" + file.getLocalSaveFile();
            // The request id combines flag and index, e.g. flag f and the third entry give
            // ResourceFileDownloadHandle_f_2. If the request cannot start, the listener is removed
            // and the entry is counted now, so the batch can still complete.
            if (!download.beganAsynDowload(file.getHttpUrl(), "ResourceFileDownloadHandle_" + flag + "_" + i, path, file, flag)) {
                file.setFinishListener(null);
                finish.run();
            }
        }
    }

    protected void sendComplete(String flag) {
        HashMap<String, Object> reply = new HashMap<>();
        reply.put(CustomConst.DOWNLOAD_FLAG, flag);
        send("ResourceFileDownloadComplete", reply);
    }

    protected void send(String msg, HashMap<String, Object> param) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setParam(param);
        // Replies go out with MSG_ID as the sender and the map wrapped in a ControlMsgParam, the
        // same shape this handler accepts.
        Factoray.getInstance().getMsgObject().sendMessage(msg, MSG_ID, "", controlMsgParam);
    }
}
