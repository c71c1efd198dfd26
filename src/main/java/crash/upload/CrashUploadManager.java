/*
 * Runs crash-report uploads from a dedicated background looper thread. scheduleUpload posts an
 * UploadTask to run five seconds later. The task reads the stored SDK and native crash files as
 * UTF-8 and parses each into an EventBody. A native file is merged into a freshly collected
 * EventBody of type "NDK". Each body is wrapped in a CrashReportRequest and passed to uploadEvent,
 * which fetches a token, then calls CrashUploader.upload and deletes the source file only after a
 * successful upload. The task then cuts each file list to ten entries and uploads the events in
 * the files listed by m9.b_2.a().e().
 */
package crash.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.AGConnectNativeCrash;
import com.huawei.agconnect.crash.internal.AGConnectNativeInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.LogInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;
import com.huawei.agconnect.crash.internal.bean.StatusInfo;
import com.huawei.agconnect.crash.internal.e_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Okio;

import t9.f_2;
import t9.g_2;
import t9.h;

/**
 * The function for Manager class is to manage upload tasks, such as start upload instantly and
 * start upload task scheduled five seconds later.
 */
public class CrashUploadManager {
    public final HandlerThread thread;
    /**
     * Bound to the thread's looper, so every posted UploadTask runs in turn on that one thread.
     */
    public final Handler handler;

    /**
     * Created at class load, which starts the upload thread. The constructor is public, so each
     * further instance starts a thread of its own.
     */
    public static final CrashUploadManager instance = new CrashUploadManager();

    public static CrashUploadManager getInstance() {
        return instance;
    }

    public CrashUploadManager() {
        thread = new HandlerThread("upload-crash-thread");
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive.
        thread.start();
        handler = new Handler(this.thread.getLooper());
    }

    /**
     * Returns taskSource.b() at once; the token and upload callbacks settle taskSource later
     * through h.b(). On success it is settled with d(task2), and on failure with c() and the
     * failing task's g(). file may be null, and then nothing is deleted.
     */
    public f_2 uploadEvent(final Context context, final CrashReportRequest report, File file) {
        h9.b_2 service = (h9.b_2) a9.c_2.c().e(h9.b_2.class);
        final g_2 taskSource = new g_2();
        service.getTokens().a(h.b(), new t9.c_2() {
            @Override
            public void onComplete(f_2 task) {
                Logger.i("UploadFile", "getClientToken finished");
                // If the token step fails, the upload is never attempted and the file stays on
                // disk for a later run.
                if (task.k()) {
                    Logger.d("UploadFile", "getClientToken success");
                    h9.c_2 result = (h9.c_2) task.h();
                    report.setToken(result.getTokenString());
                    CrashUploader.getInstance().upload(context, report).a(h.b(), new t9.c_2() {
                        @Override
                        public void onComplete(f_2 task2) {
                            Logger.i("UploadFile", "upload finished");
                            if (task2.k()) {
                                Logger.d("UploadFile", "upload success");
                                // The file is deleted only after a successful upload, so a failed
                                // upload keeps its file for the next run. A failed delete is
                                // logged, but taskSource is still settled as a success.
                                if (file != null && !file.delete()) {
                                    Logger.e("UploadFile", "delete file failed");
                                }
                                taskSource.d(task2);
                            } else {
                                Logger.e("UploadFile", "upload failed");
                                taskSource.c(task2.g());
                            }
                        }
                    });
                } else {
                    taskSource.c(task.g());
                }
            }
        });
        return taskSource.b();
    }

    public void scheduleUpload(Context applicationContext) {
        // The delay is 5000 ms; every call posts its own task, so two calls give two full runs.
        this.handler.postDelayed(new UploadTask(applicationContext), 5000);
    }

    public static final class UploadTask implements Runnable {
        public Context context;

        public UploadTask(Context applicationContext) {
            this.context = applicationContext;
        }

        @Override
        public void run() {
            Logger.i("UploadFile", "upload crash files");
            List<File> sdkFiles = e_2.a.a(context, false);

            for (File file : sdkFiles) {
                String str = null;
                // A file that cannot be read is skipped and left in place.
                try {
                    str = Okio.buffer(Okio.source(file)).readUtf8();
                } catch (IOException e) {
                    continue;
                }
                if (str == null) {
                    continue;
                }

                // A file that does not parse is skipped but not deleted here, unlike the native
                // loop below.
                EventBody eventBody = EventBody.creatByJson(str);
                if (eventBody == null) {
                    continue;
                }
                final CrashReportRequest report = new CrashReportRequest(context);
                report.fillFrom(eventBody);
                // The returned task is not awaited, so these uploads are still in flight while the
                // rest of run continues.
                CrashUploadManager.getInstance().uploadEvent(context, report, file);
            }

            AGConnectNativeCrash nativeCrash = new AGConnectNativeCrash(context);
            List<File> nativeFiles = nativeCrash.loadFile(context, false);
            nativeCrash.collectInfo();
            EventBody body = nativeCrash.getEventBody();

            for (File file : nativeFiles) {
                String str = null;
                try {
                    str = Okio.buffer(Okio.source(file)).readUtf8();
                } catch (IOException e) {
                    continue;
                }
                if (str == null) {
                    continue;
                }
                AGConnectNativeInfo nativeInfo = AGConnectNativeInfo.creatByJson(str);
                // An unparseable native file is deleted, since it could never produce a report.
                if (nativeInfo == null) {
                    if (file != null && !file.delete()) {
                        Logger.e("UploadFile", "creat json failed and delete file failed");
                    }
                    continue;
                }
                String summary = nativeInfo.getSummary();
                long eventTime = nativeInfo.getEventtime();
                List<LogInfo> logInfo = nativeInfo.getLogInfos();
                List<StatusInfo> statusInfos = nativeInfo.getStatusInfos();
                String userId = nativeInfo.getUserId();

                // Each file gets a new AGConnectNativeCrash and collectInfo call. The values saved
                // in the file then overwrite summary, time, logs, status and user, and the type is
                // set to "NDK".
                AGConnectNativeCrash fileCrash = new AGConnectNativeCrash(context);
                fileCrash.collectInfo();
                EventBody fileBody = fileCrash.getEventBody();
                Event event = fileBody.getEvent();
                event.setSummary(summary);
                event.setEventtime(eventTime);
                event.setLogInfos(logInfo);
                event.setStatusInfos(statusInfos);
                event.setUserId(userId);
                event.setType("NDK");
                // A single-entry stack list is built whose message repeats the summary and whose
                // stack comes from the file.
                StackInfo stackInfo = new StackInfo();
                stackInfo.setMessage(summary);
                stackInfo.setStack(nativeInfo.getStack());
                List<StackInfo> stacks = new ArrayList<StackInfo>();
                stacks.add(stackInfo);
                event.setStack(stacks);

                final CrashReportRequest report2 = new CrashReportRequest(context);
                report2.fillFrom(fileBody);
                CrashUploadManager.getInstance().uploadEvent(context, report2, file);
            }

            // Runs right after the uploads are started, not after they finish.
            trimOldFiles(context);

            uploadStoredEvents();
        }

        /**
         * Keeps at most ten entries per list by deleting from index 0 upward. With 13 files,
         * deleteNum is 3 and indices 0 to 2 are deleted. With 10 or fewer, deleteNum is zero or
         * negative and nothing is deleted. Which files go depends on the order the loaders return.
         */
        public final void trimOldFiles(Context context) {

            int SDK_MAX_FILES = 10;
            List<File> files = e_2.a.a(context, true);
            int deleteNum = files.size() - SDK_MAX_FILES;
            for (int i = 0; i < deleteNum; i++) {
                if (!files.get(i).delete()) {
                    Logger.e("UploadFile", "delete file failed");
                }
            }

            AGConnectNativeCrash nativeCrash = new AGConnectNativeCrash(context);
            List<File> nativeFiles = nativeCrash.loadFile(context, false);
            int deleteNum2 = nativeFiles.size() - SDK_MAX_FILES;
            for (int i = 0; i < deleteNum2; i++) {
                if (!nativeFiles.get(i).delete()) {
                    Logger.e("UploadFile", "delete native file failed");
                }
            }
        }

        /**
         * Follows the same read, parse and skip steps as the SDK loop in run, for the files
         * returned by m9.b_2.a().e().
         */
        public final void uploadStoredEvents() {
            List<File> eventFiles = m9.b_2.a().e();
            for (File file : eventFiles) {
                String str = null;
                try {
                    str = Okio.buffer(Okio.source(file)).readUtf8();
                } catch (IOException e) {
                    continue;
                }
                if (str == null) {
                    continue;
                }
                EventBody eventBody = EventBody.creatByJson(str);
                if (eventBody == null) {
                    continue;
                }
                final CrashReportRequest report = new CrashReportRequest(context);
                report.fillFrom(eventBody);
                CrashUploadManager.getInstance().uploadEvent(context, report, file);
            }
        }
    }
}
