/*
 * Runs a document-scanning screen. On the first view creation it reads a license asset,
 * initializes the scanning library when needed, applies capture and appearance settings, and
 * starts a scan. Each scan status goes through onScanStatusChanged and then handleScanResult. A
 * finished single-page scan goes to prepareUserData, and the response is checked for country,
 * document type and number before the captured images are shown. Confirming sends the profile, the
 * uncropped images and the scanner's first file to editUser, then copies the returned fields into
 * the shared UserProfile instance. The awaitingNextPage flag makes the next onResume pop back to
 * the DocumentPhotoFragment entry.
 */
package app.scan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.DocumentType;
import com.ralnevio.documentreader.api.o1_2;
import com.ralnevio.documentreader.api.DocumentReaderSession;

import api.JalnevelApi;
import api.ProgressDialogManager;
import api.TypefaceCache;

import valvono.processing.ImageProcessRequest;
import valvono.processing.OpticalCheckSettings;
import valvono.RecognitionParams;
import valvono.processing.ScanCheckSettings;

import app.result.error.ChipErrorException;

import app.flow.IntroFragment;

import app.country.ApiResponse;
import app.country.ApiResponse.ApiStatus;
import app.country.CountryChoice.Country;
import app.country.UserProfile;

import res.DrawableRes;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;
import res.StyleRes;

import app.result.model.DocumentResults;

import app.util.AppLog;
import app.util.FileCapture;
import app.util.InputValidator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class DocumentScanFragment extends BaseFragment {

    /**
     * Profile built from the verification response in handleVerificationResult. It is sent by
     * submitUserInfo and set back to null by onResetClick.
     */
    public UserProfile userInfo;
    /**
     * Bytes decoded into frontImageView by showCapturedImages, which needs this to be non-null.
     */
    public byte[] frontPhoto;
    public byte[] backPhoto;
    /**
     * Uncropped images read from response headers and passed to editUser. The back value stays
     * null when its header is absent.
     */
    public byte[] frontImageData;
    public byte[] backImageData;
    /**
     * firstLaunch limits initSdk to the first onCreateView of this instance. awaitingNextPage
     * tells onResume to pop back to the photo step.
     */
    public boolean firstLaunch, awaitingNextPage;
    /**
     * A new instance is created on every initSdk call. submitUserInfo later reads its first file
     * bytes.
     */
    public FileCapture scanner;
    /**
     * One-minute timeout. It is cancelled when a scan ends or the fragment is destroyed.
     */
    public Timer timeoutTimer;
    public TextView loadingLabel;
    public RelativeLayout scanPromptLayout, resultLayout;
    public ImageView frontImageView, backImageView;
    public TextView backMissingLabel;

    @Override
    public void onOptionalHook() {
        popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
        // onCreate runs once per instance, while onCreateView runs again when the view is rebuilt
        // from the back stack. Setting the flag here keeps initSdk to one call.
        firstLaunch = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.documentScanFragment, container, false);

        setActionBarTitle(getResources().getString(StringIds.scanTitle));
        setHasOptionsMenu(true);

        loadingLabel = view.findViewById(IdRes.loadingLabel);
        // Stays hidden until verification or upload starts.
        loadingLabel.setVisibility(View.INVISIBLE);
        scanPromptLayout = view.findViewById(IdRes.scanPrompt);
        Button launchButton = view.findViewById(IdRes.startScanButton);
        resultLayout = view.findViewById(IdRes.resultLayout);
        frontImageView = view.findViewById(IdRes.frontImage);
        backImageView = view.findViewById(IdRes.backImage);
        backMissingLabel = view.findViewById(IdRes.backMissingLabel);
        Button resetButton = view.findViewById(IdRes.resetButton);
        Button confirmButton = view.findViewById(IdRes.confirmButton);
        ImageView animatedLoader = view.findViewById(IdRes.loaderImage);
        ((AnimationDrawable) animatedLoader.getDrawable()).start();

        launchButton.setOnClickListener(v -> onStartScanClick(v));
        resetButton.setOnClickListener(v -> onResetClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        if (firstLaunch) {
            firstLaunch = false;
            initSdk();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending timeout task from running after destroy. Nulling the field
        // makes a second destroy skip this block.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow pops this fragment, and false reports the item as not consumed.
            case android.R.id.home:
                popBackStack();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before popping so one setting causes only one pop. Passing 0 as
        // flags pops down to the named entry and keeps it on top.
        if (awaitingNextPage) {
            awaitingNextPage = false;
            getActivity().getSupportFragmentManager().popBackStack(DocumentPhotoFragment.class.getSimpleName(), 0);
        }
    }

    /**
     * When the library check returns false, the license is loaded and onSdkInitialized is
     * registered as the callback. Otherwise configuration starts at once. Both paths end in
     * configureScanner.
     */
    private void initSdk() {
        scanner = new FileCapture();
        if(!o1_2.a0().a()){
            try {
                // The progress dialog shown here is dismissed in onSdkInitialized.
                ProgressDialogManager.getInstance().show();
                InputStream inputStream = getActivity().getAssets().open("regula.license");
                // The buffer is sized from available() and filled by one read before being wrapped
                // in ImageProcessRequest.
                byte[] license = new byte[inputStream.available()];
                inputStream.read(license);

                AppLog.logInfo("Regula SDK - Initialize SDK success");
                o1_2.a0().e0(getActivity(),new ImageProcessRequest(license), (isInitialized, error) -> onSdkInitialized(isInitialized, error));

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            configureScanner();
        }
    }

    private void popBackStack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Runs on the main looper after a user cancel, leaving DocumentPhotoFragment on top.
     */
    private void navigateToStart() {
        getActivity().getSupportFragmentManager().popBackStack(DocumentPhotoFragment.class.getSimpleName(), 0);
    }

    /**
     * Retry button of showErrorDialog. It starts over from initSdk, including a fresh FileCapture.
     */
    private void retryInit(DialogInterface dialog, int which) {
        initSdk();
    }

    /**
     * Cancel button of showErrorDialog.
     */
    private void navigateBackToStart(DialogInterface dialog, int which) {
        getActivity().getSupportFragmentManager().popBackStack(DocumentPhotoFragment.class.getSimpleName(), 0);
    }

    /**
     * Handler for the dialog shown when the user update returns status 433.
     */
    private void onExitAccepted(DialogInterface dialog, int which) {
        popBackStack();
    }

    /**
     * Go-back button of the status 478 dialog. It removes only this fragment.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        popBackStack();
    }

    /**
     * Scan-again button of the status 478 dialog.
     */
    private void onRetryInitialization(DialogInterface dialog, int which) {
        initSdk();
    }

    /**
     * Handler for the dialog shown when the user update returns status 449.
     */
    private void onNavigateStartAccepted(DialogInterface dialog, int which) {
        getActivity().getSupportFragmentManager().popBackStack(DocumentPhotoFragment.class.getSimpleName(), 0);
    }

    /**
     * Reached only after a successful update when consent had already been given.
     */
    private void openNextStep() {
        showFragment(new IntroFragment());
    }

    /**
     * OK handler for retryable failures of the user update.
     */
    private void onNavigateAccepted(DialogInterface dialog, int which) {
        getActivity().getSupportFragmentManager().popBackStack(DocumentPhotoFragment.class.getSimpleName(), 0);
    }

    /**
     * OK handler for retryable failures of verification.
     */
    private void onSettingsDialogOk(DialogInterface dialog, int which) {
        getActivity().getSupportFragmentManager().popBackStack(DocumentPhotoFragment.class.getSimpleName(), 0);
    }

    /**
     * The button sits on the prompt that onScanCompleted shows when more pages exist. The flag is
     * cleared so onResume won't pop back while the next page is scanned.
     */
    private void onStartScanClick(View v) {
        awaitingNextPage = false;
        scanPromptLayout.setVisibility(View.GONE);
        o1_2.a0().m0();
        startScanning();
    }

    /**
     * Hides every panel and drops all captured data before starting again. The next result cannot
     * mix with the previous one.
     */
    private void onResetClick(View v) {
        scanPromptLayout.setVisibility(View.INVISIBLE);
        loadingLabel.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        userInfo = null;
        frontImageData = null;
        backImageData = null;
        frontPhoto = null;
        backPhoto = null;
        awaitingNextPage = false;
        initSdk();
    }

    /**
     * Clearing awaitingNextPage keeps onResume from popping back while the upload is in flight.
     */
    private void onConfirmClick(View v) {
        resultLayout.setVisibility(View.INVISIBLE);
        loadingLabel.setVisibility(View.VISIBLE);
        scanPromptLayout.setVisibility(View.INVISIBLE);
        awaitingNextPage = false;
        ProgressDialogManager.getInstance().show();
        submitUserInfo();
    }

    /**
     * Closes the progress dialog from initSdk. The failure branch reads error.getMessage(), so it
     * relies on error being non-null whenever isInitialized is false.
     */
    private void onSdkInitialized(boolean isInitialized, ChipErrorException error) {
        ProgressDialogManager.getInstance().dismiss();
        if(isInitialized){
            AppLog.logInfo("Regula SDK - Initialize SDK start");
            configureScanner();
        } else {
            AppLog.logInfo(String.format("Regula SDK - Initialize SDK error - %s", error.getMessage()));
            showErrorDialog(StringIds.scanFailed);
        }
    }

    /**
     * Settings are applied before startScanning, and the timeout is armed only after the scan is
     * started. Each call creates a new Timer and replaces the field reference.
     */
    private void configureScanner() {
        Typeface chosenFont = TypefaceCache.getInstance().getTypeface("UniCredit CY-Light.ttf");

        RecognitionParams recognitionParams = o1_2.a0().d();
        // Automatic capture is switched off in the session's core parameters.
        DocumentReaderSession.getInstance().getCoreParams().autoCaptureEnabled = false;

        // All six optical-check flags are enabled. This object becomes the liveness params of the
        // scan-check settings, which are then attached and enabled.
        OpticalCheckSettings optCheckBuilder =  OpticalCheckSettings.create();
        optCheckBuilder.checkHolo = true;
        optCheckBuilder.checkEd = true;
        optCheckBuilder.checkOvi = true;
        optCheckBuilder.checkMli = true;
        optCheckBuilder.checkBlackAndWhiteCopy = true;
        optCheckBuilder.checkDynaprint = true;

        ScanCheckSettings scanCheckBuilder = ScanCheckSettings.create();
        scanCheckBuilder.livenessParams = optCheckBuilder;
        scanCheckBuilder.checkLiveness = true;

        o1_2.a0().d().scanCheckSettings = scanCheckBuilder;
        o1_2.a0().d().scanCheckEnabled = true;

        // each setting is applied through its own editor
        o1_2.a0().d0().edit().setShowTorchButton(false).apply();
        o1_2.a0().d0().edit().setShowCloseButton(true).apply();
        o1_2.a0().d0().edit().setCaptureDelay(1L).apply();
        o1_2.a0().d0().edit().setOrientation(1).apply();
        o1_2.a0().d0().edit().setShowCaptureButton(true).apply();
        o1_2.a0().d0().edit().setShowCameraSwitchButton(false).apply();
        o1_2.a0().d0().edit().setShowSkipNextPageButton(true).apply();

        o1_2.a0().c0().edit().setPrimaryColor("#00AFD0").apply();
        o1_2.a0().c0().edit().setSecondaryColor("#00AFD0").apply();
        o1_2.a0().c0().edit().setStatusTextFont(chosenFont).apply();
        // One boxed value of 17 is used for both the status and the result text size.
        Integer textSize = 17;
        o1_2.a0().c0().edit().setStatusTextSize(textSize).apply();
        o1_2.a0().c0().edit().setResultTextFont(chosenFont).apply();
        o1_2.a0().c0().edit().setResultTextSize(textSize).apply();
        o1_2.a0().c0().edit().setFrameColor("#FFFFFF").apply();
        o1_2.a0().c0().edit().setActiveFrameColor("#00AFD0").apply();
        o1_2.a0().c0().edit().setShowStatusText(true).apply();
        o1_2.a0().c0().edit().setShowResultText(true).apply();
        o1_2.a0().c0().edit().setOverlayAlpha(0.7f).apply();

        // The scanner created in initSdk is passed in before scanning. submitUserInfo reads
        // getFirstFileBytes from this same instance.
        o1_2.a0().j0(scanner);
        o1_2.a0().d0().edit().setVideoCaptureEnabled(true).apply();
        o1_2.a0().c();
        startScanning();

        // stops the scanner after one minute and returns on the next resume
        timeoutTimer = new Timer();
        // The task runs on the Timer's own thread 60000 ms after scheduling. Setting
        // awaitingNextPage makes the next onResume return to the photo step.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                o1_2.a0().o0(getActivity());
                awaitingNextPage = true;
            }
        }, 60000);

    }

    private void startScanning() {
        // Used for both the first scan and each next-page scan. Every status callback is routed to
        // onScanStatusChanged.
        o1_2.a0().k0(getActivity(), IdentificationEnums.mrzAndLocateConfig, (scanStatus, scanResults, error) -> onScanStatusChanged(scanStatus, scanResults, error));
    }

    private void onScanStatusChanged(int scanStatus, DocumentResults scanResults, ChipErrorException error) {
        // completed, cancelled, error or timeout end the scan
        if(scanStatus == 0 ||
                scanStatus == 3 ||
                scanStatus == 4 ||
                scanStatus == 6){
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer.purge();
            }
        }

        // The timer is cancelled at once, but handling is deferred 200 ms on the calling thread's
        // looper. Status 1 and other codes leave the timer running.
        new Handler().postDelayed(() -> handleScanResult(scanStatus, scanResults, error), 200);
    }

    /**
     * Status 0 waits another 100 ms before onScanCompleted runs, so results are read about 300 ms
     * after the callback. Statuses 1 and any unlisted value only log.
     */
    private void handleScanResult(int scanStatus, DocumentResults scanResults, ChipErrorException error){
        switch (scanStatus) {
            case 3:
                AppLog.logInfo("Regula SDK - Cancelled by user");
                o1_2.a0().o0(getActivity());
                // Navigation is posted to the main looper, so the back stack is changed from the
                // UI thread.
                new Handler(getContext().getMainLooper()).post(() -> navigateToStart());
                break;
            case 0:
                new Handler().postDelayed(() -> onScanCompleted(scanResults, error), 100);
                break;
            case 1:
                AppLog.logInfo("Regula SDK - Scanning is not finished");
                break;
            case 6:
                AppLog.logInfo("Regula SDK - Scanning timeout");
                o1_2.a0().o0(getActivity());
                // Timeout and error both use the same dialog, whose Retry button starts over from
                // initSdk.
                showErrorDialog(StringIds.scanFailed);
                break;
            case 4:
                // This line reads error.getMessage(), so it relies on a non-null error for status
                // 4.
                AppLog.logInfo(String.format("Regula SDK - Error string: %s",error.getMessage()));
                o1_2.a0().o0(getActivity());
                showErrorDialog(StringIds.scanFailed);
                break;
            default:
                AppLog.logInfo("Regula SDK - Scanning is on DEFAULT");
                break;
        }
    }

    private void onScanCompleted(DocumentResults scanResults, ChipErrorException error) {
        // A non-zero value shows the prompt again and sets awaitingNextPage. The start button
        // clears the flag and scans the next page. Only when no pages remain is the result checked
        // for an error.
        if (scanResults.morePagesAvailable != 0) {
            AppLog.logInfo("Regula SDK - Completed - There is another page");
            awaitingNextPage = true;
            scanPromptLayout.setVisibility(View.VISIBLE);
            loadingLabel.setVisibility(View.INVISIBLE);
        } else {
            o1_2.a0().o0(getActivity());
            if (error != null){
                AppLog.logInfo(String.format("Regula SDK - Completed, but with error or missing result. Error: %s", error.getMessage()));
                showErrorDialog(StringIds.scanFailed);
            } else {
                AppLog.logInfo("Regula SDK - Completed");
                requestPageResult(scanResults);
            }
        }
    }

    /**
     * Shows the loading state; handleVerificationResult dismisses the progress dialog when the
     * callback arrives.
     */
    private void requestPageResult(DocumentResults scanResults) {
        loadingLabel.setVisibility(View.VISIBLE);
        ProgressDialogManager.getInstance().show();

        JalnevelApi.getInstance(getActivity()).prepareUserData(scanResults, apiResponse -> {
            handleVerificationResult(apiResponse);
        });
    }

    /**
     * On status 200 the images are stored before the checks run, so a rejected document still
     * leaves them in the fields until reset. The three checks run in order (country, document
     * type, number) and stop at the first failure. For example, a profile whose alpha-3 code
     * differs from Country.BGR's gets documentNotAccepted even when its type is ID.
     */
    private void handleVerificationResult(ApiResponse apiResponse) {
        ProgressDialogManager.getInstance().dismiss();

        if (apiResponse.getStatus() == ApiStatus.CODE200) {
            UserProfile userResponse = (UserProfile) apiResponse.getHeaders().get("user");
            userInfo = new UserProfile();
            userInfo.setVerificationStatus(userResponse.getVerificationStatus());
            userInfo.setStreet(userResponse.getStreet());
            userInfo.setPostalCode(userResponse.getPostalCode());
            userInfo.setBackImageBytes(userResponse.getBackImageBytes());
            userInfo.setFaceImageBytes(userResponse.getFaceImageBytes());
            frontPhoto = userResponse.getBackImageBytes();
            // Raw header value cast to byte[]; an absent key leaves frontImageData null.
            frontImageData = (byte[])apiResponse.getHeaders().get("userIDFrontUncroppedImageData");

            // The back image is taken only when this header is present. Otherwise backPhoto and
            // backImageData are cleared, and the null backPhoto shows the placeholder.
            if (apiResponse.getHeaders().containsKey("userIDBackUncroppedImageData")){
                backPhoto = userResponse.getFaceImageBytes();
                backImageData = (byte[])apiResponse.getHeaders().get("userIDBackUncroppedImageData");
            } else {
                backPhoto = null;
                backImageData = null;
            }

            if(!userResponse.getCheckInfo().getCountry().getAlpha3().equals(Country.BGR.getAlpha3())){
                showErrorDialog(StringIds.documentNotAccepted);
                return;
            }

            if(!userResponse.getVerificationStatus().equals(DocumentType.ID)){
                showErrorDialog(StringIds.wrongDocumentType);
                return;
            }

            // The number check uses the country from the shared UserProfile instance and the
            // street value of the freshly built userInfo.
            if(!InputValidator.isValidDocumentNumber(UserProfile.getInstance().getCheckInfo().getCountry(), userInfo.getStreet())) {
                showErrorDialog(StringIds.documentNotAccepted);
                return;
            }

            // Reached only when all three checks pass.
            showCapturedImages();
        }  else if (apiResponse.getStatus() == ApiStatus.CODE449) {
            showErrorDialog(StringIds.documentNotAccepted);
        } else if (apiResponse.getStatus() == ApiStatus.CODE478) {
            // The dialog cannot be cancelled. Go back removes this fragment, while Scan again
            // re-runs initSdk.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), StyleRes.dialogTheme).create();
            alertDialog.setTitle(StringIds.errorTitle);
            alertDialog.setMessage(getString(StringIds.code478Message));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.goBack),
                    (dialog, which) -> onExitConfirmed(dialog, which));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.scanAgain),
                    (dialog, which) -> onRetryInitialization(dialog, which));
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            // For any other status the error code is reported first. A follow-up dialog appears
            // only for codes the base class marks as retryable.
            showErrorCode(apiResponse.getStatus(), "SETTINGS_RESULT",true,false);
            if (super.isRetryableCode(apiResponse.getStatus())) {
                showDialog(getResources().getString(StringIds.settingsResultMessage),
                        (dialog, which) -> onSettingsDialogOk(dialog, which));
            }
        }
    }

    /**
     * Sets awaitingNextPage, so leaving and returning to this screen pops back to the photo step.
     */
    private void showCapturedImages() {
        awaitingNextPage = true;
        scanPromptLayout.setVisibility(View.INVISIBLE);
        loadingLabel.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        frontImageView.setImageBitmap(BitmapFactory.decodeByteArray(frontPhoto, 0, frontPhoto.length));

        // A null backPhoto, left by a response without the back header, shows the placeholder and
        // the missing-back label.
        if (backPhoto != null) {
            backImageView.setImageBitmap(BitmapFactory.decodeByteArray(backPhoto, 0, backPhoto.length));
            backMissingLabel.setVisibility(View.INVISIBLE);
        } else {
            backImageView.setImageResource(DrawableRes.backPlaceholder);
            backMissingLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Cancel pops to the
     * DocumentPhotoFragment entry, and Retry re-runs initSdk.
     */
    private void showErrorDialog(int message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), StyleRes.dialogTheme).create();
        alertDialog.setTitle(StringIds.errorTitle);
        alertDialog.setMessage(getString(message));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.cancel),
                (dialog, which) -> navigateBackToStart(dialog, which));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.retry),
                (dialog, which) -> retryInit(dialog, which));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void submitUserInfo() {
        ProgressDialogManager.getInstance().show();
        // backImageData may be null here when the verification response had no back header.
        JalnevelApi.getInstance(getActivity()).editUser(userInfo, frontImageData, backImageData, scanner.getFirstFileBytes(), apiResponse -> {
            handleUserUpdateResponse(apiResponse);
        });
    }

    /**
     * Merges the update response into the shared profile and then routes on the consent value read
     * before the merge.
     */
    private void handleUserUpdateResponse(ApiResponse apiResponse) {
        ProgressDialogManager.getInstance().dismiss();

        if (apiResponse.getStatus() == ApiStatus.CODE200) {
            UserProfile userResponse = (UserProfile) apiResponse.getHeaders().get("user");
            // Read before setConsentGiven overwrites it. For example, a stored false and a
            // returned true still pop to VerificationFragment.
            boolean isConsentChecked = UserProfile.getInstance().isConsentGiven();
            UserProfile.getInstance().setSalutation(userResponse.getSalutation());
            UserProfile.getInstance().setPatronymic(userResponse.getPatronymic());
            UserProfile.getInstance().setGender(userResponse.getGender());
            UserProfile.getInstance().setBirthCountry(userResponse.getBirthCountry());
            UserProfile.getInstance().setCity(userResponse.getCity());
            UserProfile.getInstance().setDistrict(userResponse.getDistrict());
            UserProfile.getInstance().setDocumentEntries(userResponse.getDocumentEntries());
            UserProfile.getInstance().setContacts(userResponse.getContacts());
            UserProfile.getInstance().setVerificationStatus(userResponse.getVerificationStatus());
            UserProfile.getInstance().setConsentGiven(userResponse.isConsentGiven());
            UserProfile.getInstance().setPhoneVerified(userResponse.isPhoneVerified());
            // Each changed index clears the byte field paired with it here. Cached bytes are not
            // kept alongside a new index.
            if (UserProfile.getInstance().getProfileImageIndex() != userResponse.getProfileImageIndex()) {
                UserProfile.getInstance().setProfileImageIndex(userResponse.getProfileImageIndex());
                UserProfile.getInstance().setSignatureBytes(null);
            }
            if ((UserProfile.getInstance().getFrontImageIndex() != userResponse.getFrontImageIndex())) {
                UserProfile.getInstance().setFrontImageIndex(userResponse.getFrontImageIndex());
                UserProfile.getInstance().setBackImageBytes(null);
            }
            if ((UserProfile.getInstance().getBackImageIndex() != userResponse.getBackImageIndex())) {
                UserProfile.getInstance().setBackImageIndex(userResponse.getBackImageIndex());
                UserProfile.getInstance().setFaceImageBytes(null);
            }

            if (isConsentChecked) {
                openNextStep();
            } else {
                // Pops down to the VerificationFragment entry, which stays on top.
                getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
            }
        } else if (apiResponse.getStatus() == ApiStatus.CODE433) {
            // Status 433 ends with this fragment removed, while 449 returns to the
            // DocumentPhotoFragment entry.
            showDialog(getResources().getString(StringIds.code433Message),
                    (dialog, which) -> onExitAccepted(dialog, which));
        } else if (apiResponse.getStatus() == ApiStatus.CODE449) {
            showDialog(getResources().getString(StringIds.code449Message),
                    (dialog, which) -> onNavigateStartAccepted(dialog, which));
        } else {
            // Same pattern as verification: report the code, then offer the back-to-photo dialog
            // only for retryable codes.
            showErrorCode(apiResponse.getStatus(), "SETTINGS_RESULT",true,false);
            if (super.isRetryableCode(apiResponse.getStatus())) {
                showDialog(getResources().getString(StringIds.settingsResultMessage),
                        (dialog, which) -> onNavigateAccepted(dialog, which));
            }
        }
    }
}
