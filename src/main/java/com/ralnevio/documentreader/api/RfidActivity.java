/*
 * Drives the chip-reading screen: it waits for a chip through the phone's NFC foreground dispatch
 * or an external BLE reader, hands the tag to ScanViewModel, and mirrors the model's LiveData
 * (busy flag, progress, status, completion, errors, timeout) in the views. The BLE path is a
 * callback chain: requestMtuUpdate leads to onMtuChanged, which starts polling, and
 * onReceivedATRResponse stores a BleRfidTag and relaunches this single-top activity so onNewIntent
 * starts the scan. stopPollingNeeded is shared by the exit paths and decides in releaseBleDevice
 * whether polling stops. processingInProgress switches between looping idle animations and the
 * processing view, and AnimationEndListener reads it too.
 */
package com.ralnevio.documentreader.api;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import ble.BleCallback;

import bleevents.BleCallbackAdapter;

import bletag.BleRfidTag;

import app.result.error.ChipErrorException;
import app.result.model.DocumentResults;
import app.result.model.PackedCode;
import app.scan2.ScanEvent;
import app.scan2.ScanViewModel;
import app.scan2.ScanViewModelFactory;

import colors.ColorUtil;

import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.config.RfidConfig;
import com.ralnevio.documentreader.api.internal.utils.NfcDispatchUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;

import country.CountryUtil;

import device.PermissionChecker;

import engine.callback.ProgressListener;
import engine.callback.ResultListener;

import selvovel.DocumentStrings;
import selvovel.RfidScreenElement;
import selvovel.RfidScreenImage;
import selvovel.RfidScreenLabel;

import java.util.concurrent.Executors;

public class RfidActivity extends BleActivity {

    public ProgressBar progressBar;
    public ProgressBar loadingBar;
    public Button actionButton;
    public ImageButton skipButton;
    public ImageView bleStatusIcon;
    public TextView progressLabel;
    public TextView resultLabel;
    public TextView hintLabel;
    public View resultPanel;
    public View hintOverlay;
    public ImageView cardIcon;
    public ImageView phoneImage;
    public ImageView resultIcon;
    public View bleStatusView;
    /**
     * True while a chip is being read; restored from the view model's busy value in onCreate,
     * changed by setProcessing and cleared by retryScan, and read by AnimationEndListener to stop
     * chaining idle animations.
     */
    public boolean processingInProgress;
    public NfcAdapter nfcAdapter;
    public RfidConfig rfidConfig;
    public ScanViewModel viewModel;
    /**
     * Read by releaseBleDevice to decide whether BLE polling is stopped; set true on the skip,
     * back, not-ready and closing-result paths, and false once a reader connects, the MTU changes,
     * processing starts or a new intent arrives.
     */
    public boolean stopPollingNeeded = true;
    public Vibrator v;

    /**
     * Holds the looping phone motion built in animateTop; it is restarted from secondAnimatorSet's
     * end listener.
     */
    public AnimatorSet firstAnimatorSet = new AnimatorSet(); // phone icon animations
    /**
     * Its end listener restarts both sets, which forms the endless idle loop; removing its
     * listeners before cancel is what ends that loop.
     */
    public AnimatorSet secondAnimatorSet = new AnimatorSet(); // card icon animations

    /**
     * With a BLE reader required, turning phone NFC on stops the connected reader's polling and
     * turning it off re-enters the MTU and polling chain; the prompt overlay is refreshed after
     * any adapter state change.
     */
    public final BroadcastReceiver nfcStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                if (requiresBle()) {
                    if(isNfcEnabled()) {
                        BLEWrapper wrapper = bleWrapper;
                        if(wrapper != null && wrapper.isConnected()) {
                            bleWrapper.stopPolling();
                        }
                    } else if (ensureBlePermissions()) {
                        requestMtuUpdate();
                    }
                }
                updateNfcStatusUi();
            }
        }
    };

    /**
     * Handlers for the external reader: onMtuChanged starts polling, onParametersResponse powers
     * the reader on, and onReceivedATRResponse hands a BleRfidTag to the scan.
     */
    public final BleCallback bleCallback = new BleCallbackAdapter() {
        @Override
        public void onBatteryValueReceived(int battery) {
            DocumentReaderSession.getInstance().logger.debug("onCharacteristicNotified battery level: " + battery);
            // Once the battery level is known the MTU step is requested, then the connected UI is
            // refreshed by calling onDeviceConnected directly with no device.
            requestMtuUpdate();
            RfidActivity.this.bleCallback.onDeviceConnected(null);
        }

        @Override
        public void onCardStatusChanged(byte[] bytes, boolean isCardAbsent) {
            // Card removal powers the reader off; a present card starts reading on the tag stored
            // by onReceivedATRResponse, so the view model's tag must already be a BleRfidTag here.
            if (isCardAbsent) {
                bleWrapper.powerOff();
            } else {
                ((BleRfidTag) viewModel.getNfcTag()).startReading();
            }
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            DocumentReaderSession.getInstance().logger.debug("BLE has connected");
            // A connected reader has to keep polling, so releaseBleDevice will leave it running.
            stopPollingNeeded = false;
            if(helpFragment != null && helpFragment.isVisible()){
                helpFragment.dismiss();
            }
            bleStatusIcon.setImageResource(ResIds.bleConnectedIcon);
            // The battery icon is only drawn for models CaptureSettings reports as supported;
            // others keep the plain connected icon.
            if(CaptureSettings.isBleSupportedModel(bleWrapper)) {
                setBatteryIcon(bleWrapper.getBatteryValue(), bleStatusIcon);
            }
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            bleStatusIcon.setImageResource(ResIds.bleDisconnectedIcon);
            showBleHelp();
        }

        @Override
        public void onDeviceStopSearching() {
            DocumentReaderSession.getInstance().logger.debug("onDeviceStopSearching");
            // Search ending without a connection shows the BLE help, the same as a disconnect.
            if(!bleWrapper.isConnected()){
                showBleHelp();
            }
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
            DocumentReaderSession.getInstance().logger.debug("Connection loss");
            // Link loss takes the disconnect path: disconnected icon plus help.
            onDeviceDisconnected(device);
        }

        @Override
        public void onMtuChanged(int mtu) {
            // Polling starts here; requestMtuUpdate also calls this directly with 512 when the MTU
            // is already at its maximum.
            stopPollingNeeded = false;
            bleWrapper.startPolling();
        }

        @Override
        public void onParametersResponse(byte[] bytes) {
            bleWrapper.powerOn();
        }

        @Override
        public void onReceivedATRResponse(byte[] bytes) {
            // The tag is stored before the relaunch; FLAG_ACTIVITY_SINGLE_TOP delivers the
            // action-less intent to onNewIntent, so handleNfcIntent takes its non-tech branch and
            // scans this stored tag.
            viewModel.setNfcTag(new BleRfidTag(bleWrapper));
            Intent gotoRfid = new Intent(RfidActivity.this, RfidActivity.class);
            gotoRfid.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(gotoRfid);
        }
    };

    /**
     * Error events from the view model arrive here and cause no action.
     */
    public static void onScanEvent(ScanEvent event) {}

    @Override
    public BleCallback createBleCallback() {
        return bleCallback;
    }

    @Override
    public boolean isReaderReady() {
        if (!super.isReaderReady()) {
            return false;
        }
        // Three cases end the activity: no NFC adapter while infrared is not allowed, infrared
        // allowed without frame support, or no NFC permission when infrared is not allowed; each
        // finishes with result 4 and a ChipErrorException with code 600.
        boolean shouldFinish = false;
        String error = null;
        if (nfcAdapter == null && !CaptureSettings.isInfraredAllowed()) {
            shouldFinish = true;
            error = "Please, turn on parameter uvTorchEnable from functionality to read RFID with torch";
        } else {
            if (CaptureSettings.isInfraredAllowed()) {
                if (!CaptureSettings.isFrameEnabled()) {
                    shouldFinish = true;
                    error = "BTDevice API is absent. You should include BTDevice API to your project for working with external Rfid device.";
                }
            } else if (!PermissionChecker.hasPermission(getApplicationContext(), Manifest.permission.NFC)) {
                shouldFinish = true;
                error = "android.permission.NFC permission is missing in the AndroidManifest.xml";
            }
        }

        if (shouldFinish) {
            // Set before finishing so releaseBleDevice stops the reader's polling.
            stopPollingNeeded = true;
            DocumentReaderSession.getInstance().logger.debug(error);
            DocumentReaderSession.getInstance().finishWithResult(this, 4, new ChipErrorException(600, error));
        }
        return !shouldFinish;
    }

    @Override
    public void notifyIfConnected() {
        updateBleIcon();
        updateNfcStatusUi();

        // A stored BleRfidTag is left to the base class; otherwise a connected reader is walked
        // into the chain: if the battery was already requested the connected UI is shown at once,
        // supported models read the battery first (onBatteryValueReceived then requests the MTU),
        // and other models go straight to the MTU request.
        if (viewModel.getNfcTag() instanceof BleRfidTag) {
            super.notifyIfConnected();
        } else {
            BLEWrapper wrapper = this.bleWrapper;
            if (wrapper != null && wrapper.isConnected()) {
                bleStatusIcon.setImageResource(ResIds.bleConnectedIcon);
                if (this.batteryValueRequested) {
                    bleCallback.onDeviceConnected(null);
                } else if (CaptureSettings.isBleSupportedModel(this.bleWrapper)) {
                    DocumentReaderSession.getInstance().logger.debug("Read battery level");
                    this.bleWrapper.readBatteryLevel();
                } else {
                    DocumentReaderSession.getInstance().logger.debug("Request new mtu");
                    this.requestMtuUpdate();
                }
            }
        }
    }

    @Override
    public boolean requiresBle() {
        return CaptureSettings.isRawInfraredCapture();
    }

    public final void updateNfcStatusUi() {
        // For a reader whose hardware revision is supported, the NFC-on prompt shows while phone
        // NFC is on and the overlay is hidden otherwise; when no BLE reader is required, NFC on
        // hides the overlay and enables dispatch while NFC off shows the NFC-off prompt; with BLE
        // required and an unsupported revision nothing changes.
        if (CaptureSettings.isHardwareRevisionSupported(bleWrapper)) {
            if (isNfcEnabled()) {
                showPrompt(false);
            } else {
                hintOverlay.setVisibility(View.GONE);
            }
        } else if (!requiresBle()){
            if (isNfcEnabled()) {
                hintOverlay.setVisibility(View.GONE);
                // Foreground dispatch is only enabled once the session is initialized and the NFC
                // permission is granted; onPause disables it again.
                if (DocumentReaderSession.getInstance().isInitialized() && PermissionChecker.hasPermission(getApplicationContext(), Manifest.permission.NFC)) {
                    NfcDispatchUtils.enableNfcDispatch(this, nfcAdapter);
                }
            } else {
                showPrompt(true);
            }
        }
    }

    /**
     * Fills the shared prompt with either the NFC-off or NFC-on image and texts; the image tag
     * records which resource id is shown. The action button opens NFC settings, and skip releases
     * the BLE reader and finishes with result 3.
     */
    public final void showPrompt(boolean nfcDisabled) {
        hintOverlay.setVisibility(View.VISIBLE);
        ImageView promptImage = findViewById(ViewIds.promptImageId);
        TextView promptSubtitle = findViewById(ViewIds.promptSubtitleId);
        TextView promptTitle = findViewById(ViewIds.promptTitleId);
        if (nfcDisabled) {
            promptImage.setImageResource(ResIds.nfcOffIcon);
            promptImage.setTag(ResIds.nfcOffIcon);
            promptTitle.setText(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.nfcOffTitle));
            promptSubtitle.setText(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.nfcOffSubtitle));
            actionButton.setText(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.nfcOffButton));
        } else {
            promptImage.setImageResource(ResIds.nfcOnIcon);
            promptImage.setTag(ResIds.nfcOnIcon);
            promptTitle.setText(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.nfcOnTitle));
            promptSubtitle.setText(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.nfcOnSubtitle));
            actionButton.setText(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.nfcOnButton));
        }
        actionButton.findViewById(ViewIds.actionButtonId).setOnClickListener(this::openNfcSettings);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentReaderSession.getInstance().logger.debug("Clicked on skip button");
                // Set first so releaseBleDevice stops polling before the activity finishes.
                stopPollingNeeded = true;
                releaseBleDevice();
                DocumentReaderSession.getInstance().finishWithResult(RfidActivity.this, 3, null);
            }
        });
    }

    public final boolean isNfcEnabled() {
        // False on devices without an NFC adapter as well as when NFC is switched off.
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate so isReaderReady and the other overrides already see the
        // adapter if the base class calls them during creation.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        super.onCreate(savedInstanceState);

        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            rfidConfig = launchIntent.getParcelableExtra("rfidConfig");
        }
        // Leaves early when the base class has marked the activity as finishing, so no layout is
        // inflated and no views are bound.
        if (finishing) {
            return;
        }
        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ProgressListener progressListener = DocumentReaderSession.getInstance().resultCallback;
        setContentView(LayoutIds.rfidLayout);

        if (CaptureSettings.getFilterMode() == 2 || CaptureSettings.getFilterMode() == 3 || CaptureSettings.getFilterMode() == 4) {
            setRequestedOrientation(6);  // Use landscape orientation
        } else if (CaptureSettings.getFilterMode() == 1) {
            setRequestedOrientation(1); // Use portrait orientation
        }
        hintOverlay = findViewById(ViewIds.hintOverlayId);
        skipButton = findViewById(ViewIds.skipButtonId);
        actionButton = findViewById(ViewIds.actionButtonId);
        progressBar = findViewById(ViewIds.progressBarId);
        loadingBar = findViewById(ViewIds.loadingBarId);
        bleStatusIcon = findViewById(ViewIds.bleStatusIconId);
        // The skip button is hidden unless ViewDefaults.isFlashEnabled is true; setProcessing and
        // resetUi apply the same rule when they show it again.
        if (!ViewDefaults.isFlashEnabled()) {
            skipButton.setVisibility(View.INVISIBLE);
        }

        resultPanel = findViewById(ViewIds.resultPanelId);
        resultLabel = findViewById(ViewIds.resultLabelId);
        progressLabel = findViewById(ViewIds.progressLabelId);
        hintLabel = findViewById(ViewIds.hintLabelId);
        hintLabel.setText(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.idleHint));
        phoneImage = findViewById(ViewIds.phoneImageId);
        cardIcon = findViewById(ViewIds.cardImageId);
        resultIcon = findViewById(ViewIds.resultIconId);
        bleStatusView = findViewById(ViewIds.bleStatusViewId);
        viewModel = new ViewModelProvider(this, new ScanViewModelFactory(getApplication())).get(ScanViewModel.class);
        // The busy value is restored from the view model, which outlives recreation; since
        // processingInProgress is already true, setProcessing(true) below switches the views
        // without vibrating and cancels the idle animations that refreshUiByConnectedState has
        // just started.
        processingInProgress = Boolean.TRUE.equals(viewModel.getBusyLive().getValue());
        refreshUiByConnectedState();
        if (processingInProgress) {
            setProcessing(true);
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentReaderSession.getInstance().logger.debug("Clicked on skip button");
                stopPollingNeeded = true;
                releaseBleDevice();
                DocumentReaderSession.getInstance().finishWithResult(RfidActivity.this, 3, null);
            }
        });

        // Each LiveData stream is routed to one handler and observed against this activity's
        // lifecycle.
        viewModel.getBusyLive().observe(this, this::onProcessingChanged);
        viewModel.getDataLive().observe(this, this::setProgressLabel);
        viewModel.getStatusLive().observe(this, this::onProgressUpdated);
        viewModel.getCompletionLive().observe(this, this::handleResult);
        viewModel.getErrorLive().observe(this, RfidActivity::onScanEvent);

        viewModel.getTimeoutLive().observe(this, this::onTimeout);
        viewModel.getMessageLive().observe(this, this::onFlowComplete);
        viewModel.getProgressLive().observe(this, this::updateSpinner);
        viewModel.getResultLive().observe(this, this::showError);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DocumentReaderSession.getInstance().logger.debug("onNewIntent");
        String action = intent.getAction();
        // A TECH_DISCOVERED intent carries a freshly detected chip; any other intent, such as the
        // relaunch from onReceivedATRResponse, scans the tag already stored in the view model.
        handleNfcIntent(intent, action != null && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED));
        // Polling is kept running once a chip intent has been handled.
        stopPollingNeeded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        DocumentReaderSession.getInstance().logger.debug("onPause");
        // Mirrors the enable in updateNfcStatusUi, which only enables dispatch when NFC is on and
        // permitted.
        if(isNfcEnabled() && PermissionChecker.hasPermission(getApplicationContext(), Manifest.permission.NFC)) {
            NfcDispatchUtils.disableNfcDispatch(this, nfcAdapter);
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that is caught and logged so pausing continues.
            unregisterReceiver(nfcStateChangedReceiver);
        } catch (Exception e) {
            DocumentReaderSession.getInstance().logger.error(e);
        }

        BLEWrapper bleWrapper = this.bleWrapper;
        if (bleWrapper != null) {
            // Detaches this screen's BLE callbacks while it is paused.
            bleWrapper.removeCallback(bleCallback);
        }
        // Listeners are removed first because cancel also reports the end of the animation, and
        // the loop listener would otherwise restart both sets.
        secondAnimatorSet.removeAllListeners();
        secondAnimatorSet.cancel();
        DocumentReaderSession.getInstance().logger.debug("OnPause: all reg_done");
    }

    @Override
    public void onResume() {
        super.onResume();
        DocumentReaderSession.getInstance().logger.debug("onResume");
        // Reapplies the progress and theme colours each time the screen comes back.
        onReadyToFinish();
        try {
            IntentFilter nfcIntentFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            // Registered on every resume to match the unregister in onPause.
            registerReceiver(nfcStateChangedReceiver, nfcIntentFilter);
        } catch (Exception e) {
            DocumentReaderSession.getInstance().logger.error(e);
        }
        updateNfcStatusUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed work such as retryScan and the delayed finish from handleResult so
        // none of it runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Polling is stopped, the transceiver callback cleared and pending requests dropped before
        // leaving.
        stopPollingNeeded = true;
        DocumentReaderSession.getInstance().transceiver.resultCallback = null;
        PendingRequests.getInstance().clear();
        super.onBackPressed();
    }

    public final void refreshUiByConnectedState() {
        // The BT status area only shows when core params report a BT device; the icon starts
        // hidden and updateBleIcon decides whether to show it.
        bleStatusView.setVisibility(DocumentReaderSession.getInstance().getCoreParams().isBtDeviceAvailable() ? View.VISIBLE : View.INVISIBLE);
        bleStatusIcon.setVisibility(View.INVISIBLE);
        int countryType = CountryUtil.getCountryType(DocumentReaderSession.getInstance().params);
        String countryCode = getCountryCode();
        // A type-2 country with code USA gets the USA card image, any other type-2 country the
        // type-2 image, and everything else the default image; the tag stores the chosen resource
        // id.
        if (countryCode == null || countryType != 2 || !countryCode.equals("USA")) {
            if (countryType == 2) {
                phoneImage.setImageResource(ResIds.type2CardIcon);
                phoneImage.setTag(ResIds.type2CardIcon);
            } else {
                phoneImage.setImageResource(ResIds.defaultCardIcon);
                phoneImage.setTag(ResIds.defaultCardIcon);
            }
        } else {
            phoneImage.setImageResource(ResIds.usaCardIcon);
            phoneImage.setTag(ResIds.usaCardIcon);
        }
        updateBleIcon();

        resetUi();
    }

    public final void updateBleIcon() {
        // The status icon is shown only in raw infrared capture mode, and only when no reader is
        // connected or the reader's hardware revision is supported.
        if (bleWrapper == null || !bleWrapper.isConnected() || CaptureSettings.isHardwareRevisionSupported(bleWrapper)) {
            if (CaptureSettings.isRawInfraredCapture()) {
                bleStatusIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void openNfcSettings(View v) {
        Intent showNFCSettings = new Intent(Settings.ACTION_NFC_SETTINGS);
        startActivity(showNFCSettings);
    }

    @Override
    public void onReadyToFinish() {
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        // Layer 2 is the progress fill; applyThemeColors, run next, sets its filter again from the
        // configured colour, so the configured colour is the one that stays.
        progressDrawable.getDrawable(2).setColorFilter(getResources().getColor(ResourceIdsPrimary.progressBarColor), PorterDuff.Mode.SRC);
        applyThemeColors();
    }

    public final void onProcessingChanged(Boolean aBoolean) {
        if (aBoolean != null) {
            // Only a real change reaches setProcessing; null and repeated values are ignored.
            if (aBoolean != processingInProgress) {
                setProcessing(aBoolean);
            }
        }
    }

    @Override
    public void onTransceiverResponse(RequestResponseData data, boolean exchangeFailed, String message) {
    }

    public final void setProgressLabel(String value) {
        // A null value leaves the label's previous text in place.
        if (value == null) {
            return;
        }
        progressLabel.setText(value);
    }

    @Override
    public void releaseBleDevice() {
        DocumentReaderSession.getInstance().logger.debug("completeUsingBleDevice: isNeedToStopPolling=" + stopPollingNeeded);
        // Polling is stopped only when an exit path asked for it; while a chip is being read the
        // reader keeps polling.
        if (bleWrapper != null && stopPollingNeeded) {
            DocumentReaderSession.getInstance().logger.debug("Stop polling");
            bleWrapper.stopPolling();
        }
        super.releaseBleDevice();
    }

    public final void onProgressUpdated(PackedCode s) {
        if (s == null) {
            return;
        }
        // Only values from 0 to 100 move the bar: 45 shows it at 45, while -1 or 150 leave it as
        // it was. The code is then handed to onProgressStepDone on a new single-thread executor.
        int relFlags = s.flagsWithoutLowBits();

        if (0 <= relFlags && relFlags <= 100) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(relFlags);
        }
        Executors.newSingleThreadExecutor().execute(() -> onProgressStepDone(s));
    }

    public final void onProgressStepDone(PackedCode s) {
        // no-op
    }

    public final String getCountryCode() {
        // The country code is entry 1 of the session params, or null when there are no params.
        return DocumentReaderSession.getInstance().params != null ? DocumentReaderSession.getInstance().params.getValue(1) : null;
    }

    public final void onTimeout(Void aVoid) {
        // A view-model timeout finishes with result 6, passing the session params and a timeout
        // exception.
        DocumentReaderSession.getInstance().finishActivityWithResult(this, 6, DocumentReaderSession.getInstance().params, new ChipErrorException("Rfid reader timeout"));
    }

    public final void updateSpinner(Boolean isConnected) {
        // True shows the loading spinner; false removes it from layout.
        loadingBar.setVisibility(isConnected ? View.VISIBLE : View.GONE);
    }

    public final void showError(ChipErrorException value) {
        // Null values are ignored; any error finishes the screen with result 4.
        if (value != null) {
            DocumentReaderSession.getInstance().finishWithResult(this, 4, value);
        }
    }

    public final void onFlowComplete(Boolean aBoolean) {
        // Runs when the message value is null or false.
        if (aBoolean == null || !aBoolean) {
            handleFlowResult(viewModel.getResultHandler());
        }
    }

    public final void handleFlowResult(ResultListener resultListener) {
        DocumentReaderSession.getInstance().getRecognitionParams();
    }

    public final void retryScan() {
        // Scheduled by handleResult after a retryable failure: clears the busy flag, restores the
        // idle UI and resets the view model's LiveData.
        processingInProgress = false;
        resetUi();
        viewModel.resetLiveData();
    }

    public final void setProcessing(boolean flag) {
        // Vibration only happens on the false-to-true transition; a SecurityException, thrown when
        // the VIBRATE permission is missing, is logged instead of ending the flow.
        if (!processingInProgress && flag) {
            try {
                v.vibrate(getResources().getInteger(IntegerIds.vibrationDuration));
            } catch (SecurityException e) {
                DocumentReaderSession.getInstance().logger.warn("VIBRATE SecurityException: " + e.getMessage());
            }
        }

        processingInProgress = flag;
        if (flag) {
            // Polling must keep running while the chip is processed.
            stopPollingNeeded = false;
            handler.removeCallbacks(this::resetUi);
            progressLabel.setText(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.processingLabel));
            skipButton.setVisibility(View.INVISIBLE);
            resultPanel.setVisibility(View.GONE);
            // Listener removal comes before cancel so the cancel's end callback cannot restart the
            // idle loop.
            secondAnimatorSet.removeAllListeners();
            firstAnimatorSet.cancel();
            secondAnimatorSet.cancel();
            cardIcon.setImageResource(ResIds.processingIcon);
            // Animated drawables need an explicit start to play.
            if(cardIcon.getDrawable() instanceof Animatable) {
                ((Animatable) cardIcon.getDrawable()).start();
            }
            hintLabel.setText(DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.processingHint));
        } else {
            // Leaving processing shows skip again (when flash is enabled) and restarts the idle
            // animations.
            if (ViewDefaults.isFlashEnabled()) {
                skipButton.setVisibility(View.VISIBLE);
            }
            startIdleAnimations();
        }
    }

    public final void applyThemeColors() {
        // Alpha is forced to 255 so the background is fully opaque whatever the configured colour
        // carries.
        int backgroundColor = ColorUtil.withAlpha((int) ViewDefaults.getColorForKey(RfidScreenElement.RFID_PROCESSING_SCREEN_BACKGROUND, getResources()), 255);
        findViewById(android.R.id.content).getRootView().setBackgroundColor(backgroundColor);
        resultPanel.setBackgroundColor(backgroundColor);
        hintOverlay.setBackgroundColor(backgroundColor);
        // Layer 2 takes the progress-bar colour and layer 0 the progress-bar background colour.
        LayerDrawable progressLayers = (LayerDrawable) progressBar.getProgressDrawable();
        progressLayers.getDrawable(2).setColorFilter(((int) ViewDefaults.getColorForKey(RfidScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR, getResources())), PorterDuff.Mode.SRC);
        progressLayers.getDrawable(0).setColorFilter(((int) ViewDefaults.getColorForKey(RfidScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND, getResources())), PorterDuff.Mode.SRC_OVER);
        loadingBar.getIndeterminateDrawable().setColorFilter(((int) ViewDefaults.getColorForKey(RfidScreenElement.RFID_PROCESSING_SCREEN_LOADING_BAR, getResources())), PorterDuff.Mode.SRC_ATOP);
        hintLabel.getBackground().setTint((int) ViewDefaults.getColorForKey(RfidScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, getResources()));
        hintLabel.setTextColor((int) ViewDefaults.getColorForKey(RfidScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT, getResources()));
        progressLabel.setTextColor((int) ViewDefaults.getColorForKey(RfidScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, getResources()));
        resultLabel.setTextColor((int) ViewDefaults.getColorForKey(RfidScreenElement.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT, getResources()));
        ViewDefaults.applyTypeface(RfidScreenLabel.RFID_PROCESSING_SCREEN_HINT_LABEL, this, hintLabel);
        ViewDefaults.applyTypeface(RfidScreenLabel.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, progressLabel);
        ViewDefaults.applyTypeface(RfidScreenLabel.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, resultLabel);
        ViewDefaults.applyTextSize(RfidScreenLabel.RFID_PROCESSING_SCREEN_HINT_LABEL, this, hintLabel);
        ViewDefaults.applyTextSize(RfidScreenLabel.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, progressLabel);
        ViewDefaults.applyTextSize(RfidScreenLabel.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, resultLabel);
    }

    public final void finishWithResult(int result, ChipErrorException ex) {
        // Logs the outcome before handing it to the session.
        DocumentReaderSession.getInstance().logger.debug("Processing finished: finished with " + result + " action, exception: " + ex);
        DocumentReaderSession.getInstance().finishWithResult(this, result, ex);
    }

    public final void showResult(Drawable drawable, String text) {
        resultLabel.setText(text);
        resultIcon.setImageDrawable(drawable);
        // Animated drawables are started so the result icon plays.
        if (resultIcon.getDrawable() instanceof Animatable) {
            ((Animatable) resultIcon.getDrawable()).start();
        }
        resultPanel.setVisibility(View.VISIBLE);
        // Brought to front so the panel covers the animated images.
        resultPanel.bringToFront();
    }

    public final void handleNfcIntent(Intent intent, boolean tech) {
        DocumentReaderSession.getInstance().logger.debug("Intent received");
        IUniversalNfcTag tag;
        if (tech) {
            // The tech branch only continues for TECH_DISCOVERED, and returns silently when the
            // intent carries no tag or the tag does not support IsoDep.
            String action = intent.getAction();
            DocumentReaderSession.getInstance().logger.debug("NfcAdapter.ACTION: " + action);
            if (action != null && action.equals("android.nfc.action.TECH_DISCOVERED")) {
                DocumentReaderSession.getInstance().logger.debug("Chip reading started!");
                Tag nfcTag = intent.getParcelableExtra("android.nfc.extra.TAG");
                DocumentReaderSession.getInstance().logger.debug("nfcTag extracted from NfcAdapter.EXTRA_TAG");
                if (nfcTag == null) {
                    return;
                }
                IsoDep isoDep = IsoDep.get(nfcTag);
                DocumentReaderSession.getInstance().logger.debug("IsoDep.get(nfcTag) successful");
                if (isoDep == null) {
                    return;
                }
                DocumentReaderSession.getInstance().logger.debug("Passing to fragment");
                // The minimum confidence comes from rfidConfig, or -1.0f when no config was passed
                // in the launch intent.
                tag = new IsoDepTag(isoDep, rfidConfig != null ? rfidConfig.getMinConfidence() : -1.0f);
            } else {
                return;
            }
        } else {
            // Uses the tag stored earlier, such as the BleRfidTag set in onReceivedATRResponse.
            tag = viewModel.getNfcTag();
        }
        viewModel.startScan(tag, null);
    }

    public final void requestMtuUpdate() {
        // With phone NFC on the BLE chain is not entered.
        if (isNfcEnabled()) return;
        // When the MTU is already at its maximum, onMtuChanged runs directly with 512 and polling
        // starts without a new negotiation.
        if (bleWrapper.isMtuValueMax()) {
            bleCallback.onMtuChanged(512);
        } else {
            this.bleWrapper.requestMaxMtu();
        }
    }

    public final void startIdleAnimations() {
        startAnimations(new Runnable() {
            private void animateTop() {
                // Offset is a tenth of the card image height: at 200 px it is 20, so the phone
                // moves 5 to 2.5 after 1000 ms, 2.5 to 0 after 2500 ms, then 0 to 5 after 300 ms,
                // ending where runPhoneAnimation's idle step left it.
                float axisYOffset = getCardIconHeight() / 10.0f;

                ObjectAnimator up = ObjectAnimator.ofFloat(phoneImage, View.TRANSLATION_Y, axisYOffset / 4.0f, axisYOffset / 8.0f).setDuration(800);
                up.setStartDelay(1000);

                ObjectAnimator down = ObjectAnimator.ofFloat(phoneImage, View.TRANSLATION_Y, axisYOffset / 8.0f, 0).setDuration(800);
                down.setStartDelay(2500);

                ObjectAnimator idle = ObjectAnimator.ofFloat(phoneImage, View.TRANSLATION_Y, 0, axisYOffset / 4.0f).setDuration(800);
                idle.setStartDelay(300);

                firstAnimatorSet.playSequentially(up, down, idle);
                firstAnimatorSet.start();
            }

            private void animateBottom() {
                int countryType = CountryUtil.getCountryType(DocumentReaderSession.getInstance().params);
                // Offset is a fifth of the card height, scaled like runCardAnimation: at 300 px it
                // is 60 for a non-USA type-2 country, giving up 0 to 60/7.2 ≈ 8.3 and down to
                // 1.2·60/2 = 36; USA type 2 doubles it to 120 with divider 1.4, and non-type-2
                // uses 42.
                float axisYOffset = getCardIconBoundsHeight() / 5.0f;

                float divider = 1.2f;
                String countryCode = getCountryCode();
                if (countryCode != null && countryType == 2 && countryCode.equals("USA")) {
                    axisYOffset *= 2.0f;
                    divider = 1.4f;
                } else if (countryType != 2) {
                    axisYOffset *= 0.7f;
                }

                ObjectAnimator up = ObjectAnimator.ofFloat(cardIcon, View.TRANSLATION_Y, 0, axisYOffset / (6.0f * divider)).setDuration(800);
                up.setStartDelay(1000);

                // With a single value the animator starts from the current translation, here the
                // end of the up step.
                ObjectAnimator down = ObjectAnimator.ofFloat(cardIcon, View.TRANSLATION_Y, divider * axisYOffset / 2.0f).setDuration(800);
                down.setStartDelay(2500);

                ObjectAnimator idle = ObjectAnimator.ofFloat(cardIcon, View.TRANSLATION_Y, 0).setDuration(800);
                idle.setStartDelay(500);

                secondAnimatorSet.playSequentially(up, down, idle);
                secondAnimatorSet.start();
            }

            @Override
            public void run() {
                // Posting defers the size reads until the views are laid out; a height of 0 would
                // give zero offsets.
                phoneImage.post(this::animateTop);
                cardIcon.post(this::animateBottom);
                // The end listener restarts both sets, repeating the idle motion until
                // setProcessing or onPause removes the listener.
                secondAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        secondAnimatorSet.start();
                        firstAnimatorSet.start();
                    }
                });
            }
        });
    }

    /**
     * Runs the enter animations of the phone and card images; endlessAnimation is run
     * after the card animation ends unless processing has started.
     */
    public final void startAnimations(final Runnable endlessAnimation) {
        // The delay is used as the enter-animation duration: 250 ms while processing, 500 ms when
        // idle.
        int delay = processingInProgress ? 250 : 500;
        phoneImage.post(() -> runPhoneAnimation(delay));
        cardIcon.post(() -> runCardAnimation(delay, endlessAnimation));
    }

    /**
     * Return the card image's laid-out size in pixels, which is 0 before layout; every animation
     * offset is derived from these.
     */
    public final float getCardIconHeight() {
        return this.cardIcon.getHeight();
    }

    public final float getCardIconWidth() {
        return this.cardIcon.getWidth();
    }

    public final float getCardIconBoundsHeight() {
        return this.cardIcon.getHeight();
    }

    public final float getCardIconBoundsWidth() {
        return this.cardIcon.getWidth();
    }

    public final void runPhoneAnimation(int delay) {
        // Offset is a tenth of the card height: 200 px gives 20, so the phone enters from 100 down
        // to 0 and the idle step then moves it to 5.
        float axisYOffset = getCardIconHeight() / 10.0f;
        ObjectAnimator enterAnimation = buildPhoneEnterAnimator(axisYOffset);
        enterAnimation.setDuration(delay);

        // While processing only the enter animation plays, with no idle step.
        if (processingInProgress) {
            enterAnimation.start();
            return;
        }

        ObjectAnimator idleAnimation = ObjectAnimator.ofFloat(phoneImage, View.TRANSLATION_Y, axisYOffset / 4.0f).setDuration(800);
        idleAnimation.setStartDelay(700);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(enterAnimation, idleAnimation);
        animatorSet.start();
    }

    public final ObjectAnimator buildPhoneEnterAnimator(float yAxisOffset) {
        // The phone fades in from transparent, slides right by a third of the card width and rises
        // from five offsets down to 0.
        float xAxisOffset = getCardIconWidth() / 3.0f;
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, xAxisOffset);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, yAxisOffset * 5.0f, 0);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);

        return ObjectAnimator.ofPropertyValuesHolder(phoneImage, alpha, translateX, translateY);
    }

    public final void runCardAnimation(int delay, Runnable passedAnimation) {
        // Horizontal offset is a quarter of the card width; the vertical one is a sixth of its
        // height, so 300 px gives 50, doubled to 100 for USA type 2 and cut to 35 for non-type-2
        // countries.
        float xAxisOffset = getCardIconBoundsWidth() / 4.0f;
        if (processingInProgress) {
            // While processing the card only fades and slides in, with no vertical travel and no
            // follow-up animation.
            ObjectAnimator enterAnimation = buildCardEnterAnimator(0, xAxisOffset);
            enterAnimation.setDuration(delay);
            enterAnimation.start();
            return;
        }

        int countryType = CountryUtil.getCountryType(DocumentReaderSession.getInstance().params);
        float yAxisOffset = getCardIconBoundsHeight() / 6.0f;
        String countryCode = getCountryCode();
        if (countryCode != null && countryType == 2 && countryCode.equals("USA")) {
            yAxisOffset *= 2.0f;
        } else if (countryType != 2) {
            yAxisOffset *= 0.7f;
        }
        ObjectAnimator enterAnimation = buildCardEnterAnimator(yAxisOffset, xAxisOffset);
        enterAnimation.setDuration(delay);
        ObjectAnimator idleAnimation = ObjectAnimator.ofFloat(cardIcon, View.TRANSLATION_Y, yAxisOffset, 0).setDuration(800);
        idleAnimation.setStartDelay(700);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(enterAnimation, idleAnimation);
        // The endless animation is chained only if processing has not started when this set ends.
        animatorSet.addListener(new AnimationEndListener(this, passedAnimation));
        animatorSet.start();
    }

    public final ObjectAnimator buildCardEnterAnimator(float yOffset, float xOffset) {
        // The card slides from its current horizontal position to -xOffset and down from three
        // offsets to one; the idle step in runCardAnimation then lowers it to 0.
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -xOffset);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 3.0f * yOffset, yOffset);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);

        return ObjectAnimator.ofPropertyValuesHolder(cardIcon, alpha, translateX, translateY);
    }

    public void handleResult(DocumentResults result) {
        if (result == null) {
            return;
        }
        progressLabel.setText(null);
        progressBar.setVisibility(View.INVISIBLE);

        // Retryable NFC error codes, or the ReaderState.optionOne setting, take the retry branch;
        // otherwise the screen closes: code 1 finishes at once with result 0 and no exception, any
        // other code gives result 4.
        int code = result.resultCode;
        boolean retryNfcError = NfcDispatchUtils.isNfcErrorCode(code);
        int resultCode = 0;
        boolean closeAfterError;
        if (!retryNfcError && !ReaderState.optionOne) {
            DocumentReaderSession.getInstance().logger.debug("Processing finished: closing RFIDActivity, code: " + code);
            closeAfterError = true;
            if (code != 1) {
                resultCode = 4;
            }
            stopPollingNeeded = true;
        } else {
            DocumentReaderSession.getInstance().logger.debug("Processing finished: failed with retry attempt");
            // The retry path shows the error too, but never finishes; retryScan returns to idle
            // after the configured delay.
            handler.postDelayed(this::retryScan, getResources().getInteger(IntegerIds.retryDelay));
            closeAfterError = false;
            resultCode = 4;
        }

        if (resultCode == 4) {
            // The message joins the localised reading-error text and the text for the result code
            // on a new line.
            String errorMessage = DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.readingErrorText) + "\n" + DocumentStrings.getString(this, code);
            ChipErrorException ex = new ChipErrorException(errorMessage);
            showResult(ViewDefaults.getImage(RfidScreenImage.RFID_PROCESSING_SCREEN_FAILURE_IMAGE, getDrawable(ResIds.errorIcon)), errorMessage);
            if (closeAfterError) {
                int finalResultCode = resultCode;
                // Finishes 2000 ms later, leaving the error panel on screen meanwhile; the copy
                // into finalResultCode is needed because the lambda can only capture an
                // effectively final value.
                handler.postDelayed(() -> finishWithResult(finalResultCode, ex), 2000);
            }
            return;
        }

        DocumentReaderSession.getInstance().logger.debug("Processing finished: finished with " + resultCode);
        // Reached only when code is 1 on the closing path, so this finishes with result 0 and no
        // exception.
        DocumentReaderSession.getInstance().finishWithResult(this, resultCode, null);
    }

    public void resetUi() {
        // Restores the idle hint, card image and skip button, hides the result panel and restarts
        // the idle animations.
        String s = DocumentReaderSession.getInstance().resolveString(this, null, StringResourceIds.idleHint);
        if (ViewDefaults.isFlashEnabled()) {
            skipButton.setVisibility(View.VISIBLE);
        }
        progressLabel.setText(null);
        hintLabel.setText(s);
        resultPanel.setVisibility(View.GONE);
        cardIcon.setImageResource(ResIds.idleCardIcon);
        cardIcon.setTag(ResIds.idleCardIcon);
        startIdleAnimations();
    }
}
