/*
 * Exposes the LiveData streams and NFC tag state of a scan to observers. startScan passes a tag
 * and read parameters to h0 with a callback that turns notifications into text on dataLive,
 * progress codes on statusLive and the final DocumentResults on completionLive, while busyLive
 * tracks the running read. A main-thread timeout only posts to timeoutLive; it is armed at
 * construction and by resetLiveData, and cancelled when a scan starts or the model is cleared.
 * getResultHandler is a separate path that feeds ChipErrorException results into progressLive and
 * resultLive.
 */
package app.scan2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralnevio.documentreader.api.StringResourceIds;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.o1_2;

import callback.ReadParams;
import callback.ResultCallback;
import engine.callback.ResultListener;
import app.result.error.ChipErrorException;
import app.result.model.DocumentResults;
import app.result.model.PackedCode;

public class ScanViewModel extends AndroidViewModel {
    public final MutableLiveData<String> dataLive = new MutableLiveData<>();
    public final MutableLiveData<PackedCode> statusLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> busyLive = new MutableLiveData<>();
    public final MutableLiveData<ScanEvent> errorLive = new MutableLiveData<>();
    public final MutableLiveData<DocumentResults> completionLive = new MutableLiveData<>();
    public final MutableLiveData<Void> timeoutLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> messageLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> progressLive = new MutableLiveData<>();
    public final MutableLiveData<ChipErrorException> resultLive = new MutableLiveData<>();
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread; cancelTimeout
     * clears everything queued on this handler.
     */
    public final Handler mainHandler;
    public IUniversalNfcTag nfcTag;
    /**
     * Carries over between notifications: a group that falls to the default switch case keeps
     * whatever the previous group set, and that decides whether its text reaches dataLive.
     */
    public boolean inProgress;

    public ScanViewModel(Application application) {
        super(application);
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Guards the get() call below against a null result from e().
        if (o1_2.a0().e() != null) {
            android.support.v4.media.a_2.a(o1_2.a0().e().get());
        }

        // Arms the timeout as soon as the model exists, so timeoutLive can fire even if no scan
        // ever starts.
        scheduleTimeout();

        messageLive.postValue(null);
    }

    public void setNfcTag(IUniversalNfcTag tag) {
        nfcTag = tag;
    }

    public void scheduleTimeout() {
        // The value is taken as seconds; null, zero or negative leaves no timeout armed. Example:
        // 30 posts onTimeout after 30 * 1000 = 30000 ms.
        Integer secondsPref = o1_2.a0().d0().m();
        if (secondsPref != null && secondsPref > 0) {
            mainHandler.postDelayed(() -> onTimeout(), secondsPref * 1000);
        }
    }

    public void cancelTimeout() {
        // A null token removes every pending callback and message on mainHandler, not just the
        // timeout runnable.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts null only to the five scan-result streams; timeoutLive, messageLive, progressLive and
     * resultLive keep their values. Another timeout is armed afterwards.
     */
    public void resetLiveData() {
        dataLive.postValue(null);
        statusLive.postValue(null);
        busyLive.postValue(null);
        errorLive.postValue(null);
        completionLive.postValue(null);

        scheduleTimeout();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Drops the pending timeout so onTimeout cannot post after the model is cleared.
        cancelTimeout();
    }

    public final void onTimeout() {
            timeoutLive.postValue(null);
    }

    /**
     * setValue only works on the main thread; progressLive is cleared first, so its observers are
     * notified before those of resultLive.
     */
    public final void postResult(ChipErrorException result) {
        progressLive.setValue(false);
        resultLive.setValue(result);
    }

    /**
     * Each result goes through postResult, so whoever invokes this listener must do so on the main
     * thread.
     */
    public ResultListener getResultHandler() {
        return result -> postResult(result);
    }


    public IUniversalNfcTag getNfcTag() {
        return nfcTag;
    }


    /** Exposed generic observable streams */

    public MutableLiveData<Boolean> getMessageLive() { return messageLive; }
    public MutableLiveData<Boolean> getProgressLive() { return progressLive; }
    public MutableLiveData<ChipErrorException> getResultLive() { return resultLive; }

    public MutableLiveData<String> getDataLive() {
        return dataLive;
    }

    public MutableLiveData<PackedCode> getStatusLive() {
        return statusLive;
    }

    public MutableLiveData<Boolean> getBusyLive() {
        return busyLive;
    }

    public MutableLiveData<ScanEvent> getErrorLive() { return errorLive; }

    public MutableLiveData<DocumentResults> getCompletionLive() {
        return completionLive;
    }

    public MutableLiveData<Void> getTimeoutLive() {
        return timeoutLive;
    }

    public void startScan(IUniversalNfcTag tag, ReadParams params) {
        // Stops the pending timeout so it cannot fire while the read runs; nothing in the scan
        // callback arms it again, only resetLiveData does.
        cancelTimeout();

        busyLive.postValue(true);
        // The callbacks below use setValue, which LiveData allows only on the main thread, so they
        // expect to be invoked there.
        o1_2.a0().h0(tag, new ResultCallback() {
            @Override
            public void onNotification(PackedCode packedCode) {
                if (packedCode == null) {
                    return;
                }

                busyLive.setValue(true);

                if (packedCode.valueWithoutHighBits() == 196608) {
                    Context context = getApplication().getApplicationContext();

                    o1_2.a0().b.b("New group: " + packedCode.lowWord());

                    String message = null;

                    // Choose the status message and progress mode for the new data group
                    switch (packedCode.lowWord()) {
                        case 23:
                        case 150:
                        case 21:
                        case 165:
                            inProgress = false;

                            message = o1_2.a0()
                                    .f(context, null, StringResourceIds.stringUpperB1);
                            break;
                        case 103:
                        case 3:
                        case 153:
                            inProgress = true;

                            message = o1_2.a0()
                                    .f(context, null, StringResourceIds.stringUpperS1);
                            break;
                        case 152:
                        case 102:
                        case 2:
                            inProgress = true;

                            message = o1_2.a0()
                                    .f(context, null, StringResourceIds.stringUpperT1);
                            break;
                        default:
                            message = o1_2.a0()
                                    .f(context, null, StringResourceIds.stringUpperR1);
                            break;
                    }

                    // Text reaches observers only while inProgress is true; otherwise null is set.
                    // Example: low word 3 sets inProgress and publishes the stringUpperS1 text,
                    // low word 21 clears it and publishes null, and an unlisted low word publishes
                    // stringUpperR1 only if an earlier group left inProgress true.
                    dataLive.setValue(inProgress ? message : null);

                } else if (packedCode.valueWithoutHighBits() == 65547) {
                    // Progress codes are forwarded only during groups that set inProgress, but
                    // every one is logged.
                    if (inProgress) {
                        statusLive.setValue(packedCode);
                    }

                    o1_2.a0().b.b(
                            "Progress: " + packedCode.flagsWithoutLowBits() +
                                    " code: " + packedCode.valueWithoutHighBits() +
                                    " type: " + packedCode.lowWord());
                }
            }

            @Override
            public void onCompleted(int variable, DocumentResults output, ChipErrorException error) {
                busyLive.setValue(false);
                // Only codes 0 and 4 publish the output and drop the stored tag; any other code
                // just clears busyLive.
                if (variable == 0 || variable == 4) {
                    completionLive.postValue(output);
                    nfcTag = null;
                }
            }
        }, params);
    }
}
