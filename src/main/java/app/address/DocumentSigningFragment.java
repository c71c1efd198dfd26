/*
 * Runs the signing of either one document or a document group. It first checks sign-up, profile,
 * identity-document and verified-contact prerequisites, then loads the document, reloading every
 * five seconds while the server reports it not ready, and lists it in a selectable adapter. The
 * action button leads through preparation, file review or a personal-data screen, certificate
 * choice or issuance, an optional face scan, and finally a sign, ready or group-sign request.
 * singleDocumentMode picks the branch at every step, and selectedItemId, reason, faceScanBase64
 * and auditTrails carry state between the asynchronous callbacks.
 */
package app.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode;
import com.jalvolia.sdk.JalvoLiaAuditTrailImagesToReturn;
import com.jalvolia.sdk.JalvoLiaAuditTrailType;
import com.jalvolia.sdk.JalvoLiaFaceScanProcessor;
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback;
import com.jalvolia.sdk.JalvoLiaSDK;
import com.jalvolia.sdk.JalvoLiaSDKStatus;
import com.jalvolia.sdk.JalvoLiaSessionActivity;
import com.jalvolia.sdk.JalvoLiaSessionResult;
import com.jalvolia.sdk.JalvoLiaSessionStatus;

import adapters.SelectableDocumentAdapter;

import api.JalnevelApi;
import api.AppPreferences;
import app.util.CryptoUtils;
import androidx.fragment.app.FragmentActivity;
import api.ItemListStore;
import api.OtpGenerator;
import api.ProgressDialogManager;

import app.util.AppConfig;

import callbacks.Pausable;
import callbacks.ResultListener;
import callbacks.SelectionListener;
import callbacks.Startable;

import res.AnimationResources;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;
import res.StyleRes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import app.country.Contact;
import app.country.ApiResponse;
import app.country.ApiResponse.ApiStatus;
import app.country.Certificate2;
import app.country.Certificate2.CertificateCoverage;
import app.country.Certificate2.CertificateField;
import app.country.Certificate2.CertificateType;
import app.country.Certificate2.SignatureFormat;
import app.country.ConsentFlag;
import app.country.Document2;
import app.country.Document2.DeliveryType;
import app.country.Document2.DocumentStatus;
import app.country.Document2.DocumentType;
import app.country.Document2.FileExtension;
import app.country.DocumentGroup;
import app.country.DocumentGroup.DocumentGroupStatus;
import app.country.ProductRecord;
import app.country.UserProfile;

/**
 * Acts as the listener for list clicks, for the certificate picker, and for the file and
 * personal-data screens it opens. It also receives the face-scan session result. The mode,
 * document id, reference id and steps flag must be set through the setters before the fragment is
 * resumed, because onCreateView and the load chain read them.
 */
public class DocumentSigningFragment extends BaseFragment implements SelectionListener, ResultListener, Pausable, Startable, JalvoLiaFaceScanProcessor {
    public ListView documentList;
    public Document2 currentDocument;
    public DocumentGroup documentGroup;
    /**
     * Raw list holding exactly two decoded byte arrays after a good scan: the full audit trail
     * image at index 0 and the low-quality one at index 1. It is null before a scan and again
     * after each submit.
     */
    public ArrayList auditTrails;
    public String documentId;
    public String referenceId;
    /**
     * Base64 face scan from the last successful session. It is sent with the next sign or ready
     * request and is cleared by the sign submitters.
     */
    public String faceScanBase64;
    /**
     * Group-only comment sent with the group signature. prepareSigning resets it to null, and it
     * becomes non-null only when a partial selection is confirmed with a non-blank text.
     */
    public String reason;
    public SelectableDocumentAdapter adapter;
    public Button actionButton;
    public TextView titleText;
    public TextView descriptionText;
    public RelativeLayout formLayout;
    public RelativeLayout resultLayout;
    public RelativeLayout pendingLayout;
    /**
     * Id of the certificate chosen for signing, passed to both sign requests. It stays 0 until a
     * picker choice, a single match or the document's own certificate id sets it; an
     * IDENTIFICATION document is signed without setting it.
     */
    public int selectedItemId = 0;
    /**
     * Counts NOT_READY replies for the life of the fragment and is reset only in onCreate. With a
     * five-second delay between loads, the 60th reply ends polling after 59 waits, about 295
     * seconds.
     */
    public int pollAttempts;
    /**
     * Number of selected IDENTIFICATION documents in the last group preparation. It is added to
     * documentCount to size the OTP rollback after a failed group sign.
     */
    public int identificationCount = 0;
    /**
     * Selected document count captured in prepareSigning. For example, 3 selected documents of
     * which 1 is IDENTIFICATION give a rollback of 3 + 1 = 4.
     */
    public int documentCount = 0;
    public boolean singleDocumentMode = false;
    /**
     * Becomes true once a ready document or group arrives. onCreateView then refills a recreated
     * view, and onResume skips the prerequisite chain and handles a pending scan instead.
     */
    public boolean documentLoaded = false;
    public boolean showSteps = false;
    /**
     * Set just before the scan session launches, so only a resume that follows that session
     * submits a stored result.
     */
    public boolean awaitingFaceScan = false;
    public JalvoLiaSessionResult faceScanResult;
    /**
     * Handler bound to the looper of the thread that constructs the fragment; only pollRunnable is
     * posted to it.
     */
    public final Handler handler = new Handler();
    // Reloads the document while the server still reports it as not ready
    public Runnable pollRunnable = new Runnable() {
        // Reloads with useSpinner false, because no progress dialog was shown for a background
        // poll.
        @Override
        public void run() {
            if (isSingleMode(DocumentSigningFragment.this)) {
                pollSingleDocument(DocumentSigningFragment.this, false);
            } else {
                pollGroupDocument(DocumentSigningFragment.this, false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds views and click handlers on every view creation. Layout visibility is decided
        // later by the load results or by updateViews.
        View v = inflater.inflate(LayoutIds.fragmentDocumentSigning, container, false);
        setActionBarVisible(false, false);
        StepsLayout stepsLayout = (StepsLayout) v.findViewById(IdRes.stepsLayout);
        // The steps bar shows step 8 when steps are enabled; otherwise it is removed from layout
        // entirely.
        if (showSteps) {
            stepsLayout.setStep(8, false);
        } else {
            stepsLayout.setVisibility(View.GONE);
        }
        formLayout = (RelativeLayout) v.findViewById(IdRes.formLayout);
        resultLayout = (RelativeLayout) v.findViewById(IdRes.resultLayout);
        pendingLayout = (RelativeLayout) v.findViewById(IdRes.pendingLayout);
        TextView waitingTitleText = (TextView) v.findViewById(IdRes.pendingTitle);
        TextView steps1Text = (TextView) v.findViewById(IdRes.pendingStep1);
        TextView steps2Text = (TextView) v.findViewById(IdRes.pendingStep2);
        ImageView loadingImage = (ImageView) v.findViewById(IdRes.loadingImage);
        // The loading spinner animates on the pending layout, which stays visible while the server
        // prepares the document.
        Animation spinnerAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.spinner);
        loadingImage.startAnimation(spinnerAnimation);
        // The pending texts match the mode, so a single document and a group show different
        // waiting instructions.
        if (singleDocumentMode) {
            waitingTitleText.setText(StringIds.singlePendingTitle);
            steps1Text.setText(StringIds.singlePendingStep1);
            steps2Text.setText(StringIds.singlePendingStep2);
        } else {
            waitingTitleText.setText(StringIds.groupPendingTitle);
            steps1Text.setText(StringIds.groupPendingStep1);
            steps2Text.setText(StringIds.groupPendingStep2);
        }
        documentList = (ListView) v.findViewById(IdRes.documentList);
        titleText = (TextView) v.findViewById(IdRes.titleText);
        descriptionText = (TextView) v.findViewById(IdRes.descriptionText);
        actionButton = (Button) v.findViewById(IdRes.actionButton);
        Button cancelButton = (Button) v.findViewById(IdRes.cancelButton);
        Button backButton = (Button) v.findViewById(IdRes.backButton);
        View.OnClickListener actionListener = button -> onSignClicked(button);
        actionButton.setOnClickListener(actionListener);
        View.OnClickListener cancelListener = button -> onCancelClicked(button);
        cancelButton.setOnClickListener(cancelListener);
        View.OnClickListener backListener = button -> onBackClicked(button);
        backButton.setOnClickListener(backListener);
        // A recreated view after a successful load has no layout state, so updateViews restores
        // the result layout and the adapter.
        if (documentLoaded) {
            updateViews();
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh instance starts its poll budget at zero; retained instances keep their count.
        super.onCreate(savedInstanceState);
        inBackground = true;
        pollAttempts = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume shows the progress dialog and starts the chain ensureUserSetup,
        // loadUserProfile, handleUserResult, checkRequiredDocuments, checkCertificates and finally
        // the document load. Until a load succeeds, every resume restarts this chain.
        if (!documentLoaded) {
            ProgressDialogManager.getInstance().show();
            ensureUserSetup();
        } else {
            // Both conditions are needed. processSessionWhileJalvoLiaSDKWaits stores the result,
            // and initJalvoLia sets the flag just before launching the session. Clearing both
            // afterwards keeps a later resume from submitting the same scan again.
            if ((faceScanResult != null) && awaitingFaceScan) {
                ProgressDialogManager.getInstance().show();
                handleFaceScanResult(faceScanResult);
                awaitingFaceScan = false;
                faceScanResult = null;
            }
        }
    }

    @Override
    public void onPause() {
        // Removing the queued reload stops a poll from firing while paused. A later resume before
        // loading restarts the whole chain, which loads the document again.
        super.onPause();
        finishFlow();
        cancelPoll();
    }

    @Override
    public void resume() {

    }

    @Override
    public void onOptionalHook() {
        // The hook ends the flow exactly as the cancel and back buttons do.
        cancelFlow();
    }

    // The scan result is kept and handled in onResume once the JalvoLia screen has closed
    @Override
    public void processSessionWhileJalvoLiaSDKWaits(JalvoLiaSessionResult sessionResult, JalvoLiaFaceScanResultCallback faceScanResultCallback) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Cancelling the JalvoLia callback closes its screen without a server round-trip inside the
        // SDK. The stored result is submitted from onResume instead.
        faceScanResultCallback.cancel();
        faceScanResult = sessionResult;
    }

    @Override
    public void pause() {
        // Both pause and start re-enter startSigning, which chooses the next step from the current
        // document state and selection.
        startSigning();
    }

    @Override
    public void start() {
        startSigning();
    }

    @Override
    public void stop() {

    }

    /**
     * These setters only store values; they take effect when the view is created and the load
     * chain runs.
     */
    public void setSingleDocumentMode(boolean mode) {
        singleDocumentMode = mode;
    }

    public void setDocumentId(String id) {
        documentId = id;
    }

    public void setReferenceId(String id) {
        referenceId = id;
    }

    public void setShowSteps(boolean show) {
        showSteps = show;
    }

    @Override
    public void onDocumentClick(int position) {
        Document2 document = null;
        if (!singleDocumentMode) {
            document = (Document2) documentGroup.getDocuments().get(position);
        } else {
            document = currentDocument;
        }
        // File type 1 is requested unless the document is SIGNED and not a first sign. For
        // example, a SIGNED document with isFirstSign false gets type 2, so viewing it does not
        // mark it prepared.
        int docType = 1;
        if ((document.getStatus() == DocumentStatus.SIGNED) && !document.isFirstSign()) {
            docType = 2;
        }
        ProgressDialogManager.getInstance().show();
        final int fileType = docType;
        final Document2 clickedDocument = document;
        // fileType and the document are captured as finals so the reply handler knows which
        // document to mark and which file type was asked for.
        JalnevelApi.getInstance(getActivity()).downloadDocument(document.getId(), docType, true, response -> handleViewFileResult(fileType, clickedDocument, response));
    }

    @Override
    public void deliver(Certificate2 certificate) {
        if (certificate == null) {
            return;
        }
        ProgressDialogManager.getInstance().show();
        selectedItemId = certificate.getId();
        proceedToSign();
    }

    /**
     * Returns false only for a KEP certificate with COVERAGE_20000 that is not remote; every other
     * combination is signable. A certificate built by sendSignRequest is never remote, so with KEP
     * and COVERAGE_20000 it is refused after registration.
     */
    private boolean isDocumentSignable(Certificate2 certificate) {
        if (certificate.getType() == CertificateType.KEP) {
            if (certificate.getCoverage() == CertificateCoverage.COVERAGE_20000){
                if (!certificate.isRemote()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void ensureUserSetup() {
        // Both preference flags are required. Otherwise the flow ends at once with USER_NOT_SET_UP
        // and nothing is loaded.
        if (AppPreferences.getInstance(requireContext()).isSignedUp() && AppPreferences.getInstance(requireContext()).isMtcEnabled()) {
            // The session ids are stored before the user request is issued.
            startSession(getActivity(), referenceId);
            loadUserProfile();
        } else {
            finishWithDocumentResult(ResultCode.USER_NOT_SET_UP, false, singleDocumentMode);
        }
    }

    /**
     * The session's ids are the security context hashed with the stored agreement value as salt,
     * the way a security context change stores them.
     */
    private void startSession(FragmentActivity activity, String securityContext) {
        String salt = AppPreferences.getInstance(activity).getAgreement();
        UserProfile.getInstance().setProcessId(CryptoUtils.hashSha256Salted(securityContext, salt));
        UserProfile.getInstance().setRequestId(CryptoUtils.hashSha256Mixed(securityContext, salt));
    }

    /**
     * Picks the next step from document state. In single mode, an unsigned document that needs a
     * signature and is PDF, XML or DOPK_DECLARATION must be reviewed first: DOPK_DECLARATION opens
     * the personal-data screen with request type 1, and the others download file type 1 to show in
     * sign mode.
     */
    private void startSigning() {
        if (singleDocumentMode) {
            if (currentDocument.needsSignature() && !currentDocument.isSignedByUser() && ((currentDocument.getFileExtension() == FileExtension.DOCUMENT_FILE_EXTENSION_PDF) || (currentDocument.getFileExtension() == FileExtension.DOCUMENT_FILE_EXTENSION_XML) || (currentDocument.getDocumentType() == DocumentType.DOPK_DECLARATION))) {
                if (currentDocument.getDocumentType() == DocumentType.DOPK_DECLARATION) {
                    PersonalDataFragment fragment = new PersonalDataFragment();
                    fragment.setDataRequest(currentDocument);
                    fragment.setNavigator(this);
                    fragment.setStepsVisible(showSteps);
                    fragment.setStepIndex(8);
                    fragment.setRequestType(1);
                    showFragment(fragment);
                } else {
                    ProgressDialogManager.getInstance().show();
                    JalnevelApi.getInstance(getActivity()).downloadDocument(currentDocument.getId(), 1, true, response -> handleSingleSignFileResult(response));
                }
            } else {
                // Nothing left to review. IDENTIFICATION documents skip certificate selection, a
                // document that already names a certificate uses it, and otherwise the certificate
                // list is fetched.
                ProgressDialogManager.getInstance().show();
                if (currentDocument.getDocumentType() == DocumentType.IDENTIFICATION) {
                    proceedToSign();
                } else {
                    if (currentDocument.getCertificateId() != 0) {
                        selectedItemId = currentDocument.getCertificateId();
                        proceedToSign();
                    } else {
                        loadCertificates();
                    }
                }
            }
        } else {
            // Group mode reviews the first selected unsigned PDF, using request type 2 for a
            // DOPK_DECLARATION. When none remains, it goes straight to certificate loading; the
            // group branch has no preset-certificate shortcut.
            Document2 pdfFile = findPdfDocument();
            if (pdfFile != null) {
                if (pdfFile.getDocumentType() == DocumentType.DOPK_DECLARATION) {
                    PersonalDataFragment fragment = new PersonalDataFragment();
                    fragment.setDataRequest(pdfFile);
                    fragment.setNavigator(this);
                    fragment.setStepsVisible(showSteps);
                    fragment.setStepIndex(8);
                    fragment.setRequestType(2);
                    showFragment(fragment);
                } else {
                    ProgressDialogManager.getInstance().show();
                    JalnevelApi.getInstance(getActivity()).downloadDocument(pdfFile.getId(), 1, true, response -> handleSignDocumentResult(pdfFile, response));
                }
            } else {
                ProgressDialogManager.getInstance().show();
                loadCertificates();
            }
        }
    }

    /**
     * Final step before the server call. A required face scan detours through the session token
     * and scan, and handleFaceScanResult then chooses the same request as below.
     */
    private void proceedToSign() {
        if (singleDocumentMode) {
            if (currentDocument.isFaceScanRequired()) {
                requestFaceScanSession();
            } else {
                ProgressDialogManager.getInstance().show();
                // An unauthorized SIGN_AUTH document or a DELIVERY document is completed through
                // the ready request. Every other single document goes through signDocument.
                if (((currentDocument.getDocumentType() == DocumentType.SIGN_AUTH) && !currentDocument.isAuthorized()) || (currentDocument.getDeliveryType() == DeliveryType.DELIVERY)) {
                    signReadyDocument(currentDocument);
                } else {
                    submitSignature();
                }
            }
        } else {
            if (documentGroup.isFaceScanRequired()) {
                requestFaceScanSession();
            } else {
                submitGroupSignature();
            }
        }
    }

    /**
     * Handler for the action button. In single mode a DOPK_DECLARATION is marked unprepared so its
     * personal-data screen is shown again, while unauthorized SIGN_AUTH and DELIVERY documents
     * skip review and certificates entirely.
     */
    private void prepareSigning() {
        if (singleDocumentMode) {
            if (currentDocument.getDocumentType() == DocumentType.DOPK_DECLARATION) {
                currentDocument.setPrepared(false);
            } else if (((currentDocument.getDocumentType() == DocumentType.SIGN_AUTH) && !currentDocument.isAuthorized()) || (currentDocument.getDeliveryType() == DeliveryType.DELIVERY)) {
                proceedToSign();
                return;
            }
            startSigning();
        } else {
            identificationCount = 0;
            for (int i = 0; i < adapter.getSelected().size(); i++) {
                Document2 document = (Document2) adapter.getSelected().get(i);
                // Unpaid payment declarations and DOPK declarations lose their prepared mark so
                // each signing attempt reviews them again.
                if (((document.getDocumentType() == DocumentType.PAYMENT_DECLARATION) && !document.isPaid()) || (document.getDocumentType() == DocumentType.DOPK_DECLARATION)) {
                    document.setPrepared(false);
                }
                if (document.getDocumentType() == DocumentType.IDENTIFICATION) {
                    identificationCount++;
                }
            }
            // Clearing reason keeps a comment from an earlier attempt from reaching the next group
            // request.
            reason = null;
            documentCount = adapter.getSelected().size();
            // Not every document of the group is selected, so ask for a comment
            if (documentGroup.getDocuments().size() > adapter.getSelected().size()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                EditText customCommentText = new EditText(getActivity());
                InputFilter[] filterArray = new InputFilter[1];
                // The comment is limited to 120 characters on one line; the neutral button skips
                // it and signs with a null reason.
                filterArray[0] = new InputFilter.LengthFilter(120);
                customCommentText.setFilters(filterArray);
                customCommentText.setLayoutParams(params);
                customCommentText.setSingleLine();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.dialogTheme);
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle(StringIds.dialogTitle);
                alertDialog.setMessage(getString(StringIds.partialSelectionMessage));
                DialogInterface.OnClickListener listener1 = (dialog, which) -> onRetrySigningOk(dialog, which);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(StringIds.skipButton), listener1);
                DialogInterface.OnClickListener listener2 = (dialog, which) -> onCommentEntered(customCommentText, dialog, which);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(StringIds.confirmButton), listener2);
                // Horizontal padding of 20 density-independent pixels converted to pixels; at
                // density 2.0 it is 40 px on each side.
                int commentEditLeft = (int) (20.0f * getResources().getDisplayMetrics().density);
                alertDialog.setView(customCommentText, commentEditLeft, 0, commentEditLeft, 0);
                alertDialog.show();
            } else {
                startSigning();
            }
        }
    }

    private void cancelFlow() {
        // Closes the flow first, then reports USER_CANCELED in the current mode.
        finishFlow();
        finishWithDocumentResult(ResultCode.USER_CANCELED, false, singleDocumentMode);
    }

    private void requestFaceScanSession() {
        // The progress dialog stays up through the token request and SDK initialization and is
        // dismissed in the init callback.
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).getSessionToken(response -> handleSessionTokenResult(response));
    }

    private void handleSessionTokenResult(ApiResponse response) {
        // A 200 reply must carry a "sessionToken" header, which is used for JalvoLia
        // initialization.
        if (response.getStatus() == ApiStatus.CODE200) {
            initJalvoLia((String) response.getHeaders().get("sessionToken"));
        } else {
            ProgressDialogManager.getInstance().dismiss();
            showErrorDialog(true);
        }
    }

    /**
     * initFailed selects between the initialization message and the failed-scan message. The
     * dialog cannot be cancelled, and its close button does nothing else, so the user stays on
     * this screen.
     */
    private void showErrorDialog(boolean initFailed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringIds.dialogTitle);
        if (initFailed) {
            builder.setMessage(StringIds.faceScanInitError);
        } else {
            builder.setMessage(StringIds.faceScanFailed);
        }
        builder.setNegativeButton(StringIds.closeButton, null);
        builder.setCancelable(false);
        builder.show();
    }

    private void loadUserProfile() {
        JalnevelApi.getInstance(getActivity()).getUser(response -> handleUserResult(response));
    }

    /**
     * Offered when no certificate at all matches the coverage and document type. Confirming starts
     * issuance, while the neutral button only closes the dialog.
     */
    public final void showSigningChoice(CertificateCoverage coverage, DocumentType documentType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.dialogTheme);
        DialogInterface.OnClickListener listener1 = (dialog, which) -> onSignTypeChosen(documentType, coverage, dialog, which);
        builder.setTitle(StringIds.dialogTitle);
        builder.setMessage(getString(StringIds.issueCertificatePrompt));
        builder.setPositiveButton(StringIds.issueButton, listener1);
        builder.setNeutralButton(StringIds.cancelButton, null);
        builder.show();
    }

    public final void onSignTypeChosen(DocumentType documentType, CertificateCoverage coverage, DialogInterface dialog, int which) {
        // Documents of type SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE get a UEP certificate; every
        // other type gets KEP.
        if (documentType.equals(DocumentType.SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE)) {
            startSignWithCertificate(coverage, CertificateType.UEP);
        } else {
            startSignWithCertificate(coverage, CertificateType.KEP);
        }
    }

    public final void startSignWithCertificate(CertificateCoverage coverage, CertificateType certificateType) {
        // Uses the first cached ProductRecord from the shared ItemListStore. Only a null or empty
        // cache triggers a fetch, which then continues in handleRauthsResult.
        if ((ItemListStore.getInstance().getItems() == null) || ItemListStore.getInstance().getItems().isEmpty()) {
            ProgressDialogManager.getInstance().show();
            JalnevelApi.getInstance(getActivity()).getRauths(response -> handleRauthsResult(coverage, certificateType, response));
        } else {
            sendSignRequest((ProductRecord) ItemListStore.getInstance().getItems().get(0), coverage, certificateType);
        }
    }

    /**
     * Builds an issuance request with format FZ, field NAMES, not remote, and the coverage and
     * check info from the profile loaded in handleUserResult. The certificate is passed to the
     * reply handler so a 471 reply can re-issue it after registration.
     */
    public final void sendSignRequest(ProductRecord entry, CertificateCoverage coverage, CertificateType certificateType) {
        Certificate2 certificate = new Certificate2();
        certificate.setProduct(entry);
        certificate.setSignatureFormat(SignatureFormat.FZ);
        certificate.setType(certificateType);
        certificate.setField(CertificateField.NAMES);
        certificate.setRemote(false);
        certificate.setCoverage(coverage);
        certificate.setCheckInfo(UserProfile.getInstance().getCheckInfo());
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).issueCertificate(certificate, response -> handleCertificateResult(certificate, response));
    }

    private void loadCertificates() {
        JalnevelApi.getInstance(getActivity()).getCertificates(response -> handleCertificateListResult(response));
    }

    private void fetchRegisterDocument(HashMap extraData) {
        // The extras map tells handleRegisterResult which request to repeat once registration
        // returns 204.
        JalnevelApi.getInstance(getActivity()).requestInitialCert(response -> handleRegisterResult(extraData, response));
    }

    private void loadGroupDocument(boolean useSpinner) {
        // useSpinner is true only when the caller showed the progress dialog, so the reply
        // dismisses it; polls pass false.
        JalnevelApi.getInstance(getActivity()).getDocumentGroup(documentId, response -> handleGroupDocumentResult(useSpinner, response));
    }

    private void loadSingleDocument(boolean useSpinner) {
        JalnevelApi.getInstance(getActivity()).getDocument(documentId, response -> handleSingleDocumentResult(useSpinner, response));
    }

    public final void handleSingleDocumentResult(boolean useSpinner, ApiResponse response) {
        if (useSpinner) {
            ProgressDialogManager.getInstance().dismiss();
        }
        // The document arrives under the "document" header and is tagged with the requested id. A
        // NOT_READY status switches to the pending layout and schedules another load until the
        // 60-reply budget is used up, after which the timeout dialog ends the flow.
        if (response.getStatus() == ApiStatus.CODE200) {
            currentDocument = (Document2) response.getHeaders().get("document");
            currentDocument.setDocumentId(documentId);
            // For example, replies 1 to 59 each schedule a new load five seconds later, while
            // reply 60 shows the timeout dialog instead.
            if (currentDocument.getStatus() == DocumentStatus.NOT_READY) {
                pollAttempts++;
                if (pollAttempts < 60) {
                    formLayout.setVisibility(View.INVISIBLE);
                    pendingLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.INVISIBLE);
                    startPolling();
                } else {
                    DialogInterface.OnClickListener listener = (dialog, which) -> onLoadTimeoutOk(dialog, which);
                    showDialog(getString(StringIds.documentNotReadyTimeout), listener);
                }
            } else {
                documentLoaded = true;
                setupDocumentAdapter();
                updateViews();
            }
        } else if (response.getStatus() == ApiStatus.CODE443) {
            DialogInterface.OnClickListener listener = (dialog, which) -> onJalvoLiaErrorOk(dialog, which);
            showDialog(getString(StringIds.documentErrorCode443), listener);
        } else {
            showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, true);
        }
    }

    public final void handleGroupDocumentResult(boolean useSpinner, ApiResponse response) {
        if (useSpinner) {
            ProgressDialogManager.getInstance().dismiss();
        }
        if (response.getStatus() == ApiStatus.CODE200) {
            documentGroup = (DocumentGroup) response.getHeaders().get("document");
            documentGroup.setDocumentId(documentId);
            // A group containing any PAYMENT_DECLARATION is rejected before its status is checked.
            // The dialog's OK ends the flow and no poll is scheduled.
            for (Document2 document : (ArrayList<Document2>) documentGroup.getDocuments()) {
                if (document.getDocumentType() == DocumentType.PAYMENT_DECLARATION) {
                    DialogInterface.OnClickListener listener = (dialog, which) -> onPaymentWarningOk(dialog, which);
                    showDialog(getString(StringIds.paymentDeclarationNotSupported), listener);
                    return;
                }
            }
            // Same not-ready polling and 60-reply budget as the single document, using the group
            // status and group texts.
            if (documentGroup.getStatus() == DocumentGroupStatus.NOT_READY) {
                pollAttempts++;
                if (pollAttempts < 60) {
                    formLayout.setVisibility(View.INVISIBLE);
                    pendingLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.INVISIBLE);
                    startPolling();
                } else {
                    DialogInterface.OnClickListener listener = (dialog, which) -> onGroupErrorOk(dialog, which);
                    showDialog(getString(StringIds.groupNotReadyTimeout), listener);
                }
            } else {
                documentLoaded = true;
                setupDocumentAdapter();
                updateViews();
            }
        } else if (response.getStatus() == ApiStatus.CODE443) {
            DialogInterface.OnClickListener listener = (dialog, which) -> onGroupFailedOk(dialog, which);
            showDialog(getString(StringIds.groupErrorCode443), listener);
        } else {
            showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, true);
        }
    }

    private void setupDocumentAdapter() {
        // A single document is wrapped in a one-item group so one adapter type serves both modes.
        // The adapter reports taps back through onDocumentClick.
        DocumentGroup group = new DocumentGroup();
        if (singleDocumentMode) {
            ArrayList<Document2> list = new ArrayList<>();
            list.add(currentDocument);
            group.setDocuments(list);
        } else {
            group.setDocuments(documentGroup.getDocuments());
        }
        adapter = new SelectableDocumentAdapter(getActivity(), group, this);
    }

    private void showCertificates() {
        ArrayList<Certificate2> certificateList;
        DocumentType documentType = null;
        CertificateCoverage certificateCoverage = null;
        // In group mode the coverage comes from the group and the document type from its first
        // document, so the group must hold at least one document.
        if (singleDocumentMode) {
            certificateCoverage = currentDocument.getCoverage();
            documentType = currentDocument.getDocumentType();
        } else {
            certificateCoverage = documentGroup.getCoverage();
            documentType = ((Document2) documentGroup.getDocuments().get(0)).getDocumentType();
        }
        // The lookup runs first with false; on an empty result it runs again with true. If both
        // are empty, issuance is offered; if only the second finds certificates, the
        // noActiveCertificate message is shown.
        certificateList = UserProfile.getInstance().findActiveCertificates(certificateCoverage, documentType, false);
        if (certificateList.isEmpty()) {
            ProgressDialogManager.getInstance().dismiss();
            certificateList = UserProfile.getInstance().findActiveCertificates(certificateCoverage, documentType, true);
            if (certificateList.isEmpty()) {
                showSigningChoice(certificateCoverage, documentType);
            } else {
                showMessageRes(StringIds.dialogTitle, StringIds.noActiveCertificate);
            }
        } else {
            // A single match is used without asking. Several matches open the picker, which
            // reports back through deliver.
            if (certificateList.size() == 1) {
                Certificate2 certificate = certificateList.get(0);
                selectedItemId = certificate.getId();
                proceedToSign();
            } else {
                ProgressDialogManager.getInstance().dismiss();
                ItemPickerFragment fragment = new ItemPickerFragment();
                fragment.setItems(certificateList);
                fragment.setCallback(this);
                showFragment(fragment);
            }
        }
    }

    /**
     * Switches to the result layout. The action button appears only while the document or group is
     * PENDING.
     */
    private void updateViews() {
        formLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        pendingLayout.setVisibility(View.INVISIBLE);
        if (singleDocumentMode) {
            if (currentDocument.getStatus() != DocumentStatus.PENDING) {
                actionButton.setVisibility(View.INVISIBLE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                // Delivery texts replace the sign texts, and an unauthorized SIGN_AUTH document
                // then overrides both with the authorize texts.
                if (currentDocument.getDeliveryType() == DeliveryType.DELIVERY) {
                    titleText.setText(StringIds.deliveryTitle);
                    descriptionText.setText(StringIds.deliveryDescription);
                    actionButton.setText(StringIds.deliveryButton);
                } else {
                    titleText.setText(StringIds.signTitle);
                    descriptionText.setText(StringIds.signDescription);
                    actionButton.setText(StringIds.signButton);
                }
                if (currentDocument.getDocumentType().equals(DocumentType.SIGN_AUTH) && !currentDocument.isAuthorized()) {
                    titleText.setText(StringIds.authorizeTitle);
                    descriptionText.setText(StringIds.authorizeDescription);
                    actionButton.setText(StringIds.authorizeButton);
                }
            }
        } else {
            if (documentGroup.getStatus() != DocumentGroupStatus.PENDING) {
                actionButton.setVisibility(View.INVISIBLE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is attached last, so it must already be built by setupDocumentAdapter.
        documentList.setAdapter(adapter);
    }

    public final void startPolling() {
        // Removing any queued reload first keeps at most one poll pending.
        cancelPoll();
        schedulePoll();
    }

    private void schedulePoll() {
        // Each poll runs once, five seconds after scheduling; the next one is scheduled only by a
        // NOT_READY reply.
        handler.postDelayed(pollRunnable, 5000L);
    }

    private void cancelPoll() {
        handler.removeCallbacks(pollRunnable);
    }

    public final void handleUserResult(ApiResponse response) {
        // Copies the returned profile fields into the shared UserProfile singleton before the
        // later checks read them.
        if (response.getStatus() == ApiStatus.CODE200) {
            UserProfile user = (UserProfile) response.getHeaders().get("user");
            UserProfile.getInstance().setSalutation(user.getSalutation());
            UserProfile.getInstance().setPatronymic(user.getPatronymic());
            UserProfile.getInstance().setGender(user.getGender());
            UserProfile.getInstance().setBirthCountry(user.getBirthCountry());
            UserProfile.getInstance().setCity(user.getCity());
            UserProfile.getInstance().setDistrict(user.getDistrict());
            UserProfile.getInstance().setDocumentEntries(user.getDocumentEntries());
            UserProfile.getInstance().setContacts(user.getContacts());
            UserProfile.getInstance().setVerificationStatus(user.getVerificationStatus());
            UserProfile.getInstance().setStreet(user.getStreet());
            UserProfile.getInstance().setPostalCode(user.getPostalCode());
            UserProfile.getInstance().setCheckInfo(user.getCheckInfo());
            UserProfile.getInstance().setConsentGiven(user.isConsentGiven());
            UserProfile.getInstance().setPhoneVerified(user.isPhoneVerified());
            // A changed image index stores the new index and clears the paired cached bytes so
            // stale data is not kept: the profile index clears the signature bytes, the front
            // index the back-image bytes, and the back index the face bytes.
            if (UserProfile.getInstance().getProfileImageIndex() != user.getProfileImageIndex()) {
                UserProfile.getInstance().setProfileImageIndex(user.getProfileImageIndex());
                UserProfile.getInstance().setSignatureBytes(null);
            }
            if (UserProfile.getInstance().getFrontImageIndex() != user.getFrontImageIndex()) {
                UserProfile.getInstance().setFrontImageIndex(user.getFrontImageIndex());
                UserProfile.getInstance().setBackImageBytes(null);
            }
            if (UserProfile.getInstance().getBackImageIndex() != user.getBackImageIndex()) {
                UserProfile.getInstance().setBackImageIndex(user.getBackImageIndex());
                UserProfile.getInstance().setFaceImageBytes(null);
            }
            // The "env" map must be present in a 200 reply. initJalvoLia later reads the JalvoLia
            // values stored here in AppConfig.
            HashMap configData = (HashMap) response.getHeaders().get("env");
            AppConfig.jalvoLiaToken = (String) configData.get("jalvoLiaToken");
            AppConfig.jalvoLiaPublicKey = (String) configData.get("jalvoLiaPublicKey");
            AppConfig.jalvoLiaProductionKey = (String) configData.get("jalvoLiaProductionKey");
            AppConfig.qbAppId = (String) configData.get("qbAppId");
            AppConfig.qbAuthKey = (String) configData.get("qbAuthKey");
            AppConfig.qbAuthSecret = (String) configData.get("qbAuthSecret");
            AppConfig.qbAccountKey = (String) configData.get("qbAccountKey");
            AppConfig.qbApiEndpoint = (String) configData.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = (String) configData.get("qbChatEndpoint");
            // Continues the prerequisite chain with the identity-document check.
            checkRequiredDocuments();
        } else {
            ProgressDialogManager.getInstance().dismiss();
            if (singleDocumentMode) {
                showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, true);
            } else {
                showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, true);
            }
        }
    }

    public final void handleViewFileResult(int consentType, Document2 document, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();
        if (response.getStatus() == ApiStatus.CODE200) {
            // Only file type 1 marks the document prepared; a type 2 view leaves it unchanged.
            if (consentType == 1) {
                document.setPrepared(true);
            }
            // The viewer opens in VIEW_FILE mode with the bytes, name and MIME type taken from the
            // reply headers, and reports back to this fragment.
            FileViewFragment fragment = new FileViewFragment();
            byte[] fileContent = (byte[]) response.getHeaders().get("file");
            fragment.setDocument(document);
            fragment.setListener(this);
            fragment.setMode(FileViewFragment.FileMode.VIEW_FILE);
            fragment.setFileName((String) response.getHeaders().get("name"));
            fragment.setFileContent(fileContent);
            fragment.setMimeType((String) response.getHeaders().get("mimeType"));
            showFragment(fragment);
        } else {
            if (singleDocumentMode) {
                showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    private void handleCertificateListResult(ApiResponse response) {
        if (response.getStatus() == ApiStatus.CODE200) {
            // The fetched list replaces the profile's certificates, and showCertificates then
            // searches that list.
            UserProfile.getInstance().setCertificates((ArrayList<Certificate2>) response.getHeaders().get("certificates"));
            showCertificates();
        } else {
            ProgressDialogManager.getInstance().dismiss();
            if (singleDocumentMode) {
                showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    public final void handleRauthsResult(CertificateCoverage coverage, CertificateType certificateType, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();
        if (response.getStatus() == ApiStatus.CODE200) {
            // The fetched records fill the shared cache, and the first one is used for issuance.
            // An empty list ends with a message and nothing is issued.
            ItemListStore.getInstance().setItems((ArrayList<ProductRecord>) response.getHeaders().get("rauths"));
            if (!ItemListStore.getInstance().getItems().isEmpty()) {
                sendSignRequest((ProductRecord) ItemListStore.getInstance().getItems().get(0), coverage, certificateType);
            } else {
                showMessage(getString(StringIds.noRauthsAvailable));
            }
        } else {
            if (singleDocumentMode) {
                showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    private void handleCertificateResult(Certificate2 certificate, ApiResponse response) {
        // Any status other than 200 or 1102 rolls the OTP counter back by one.
        if ((response.getStatus() != ApiStatus.CODE200) && (response.getStatus() != ApiStatus.CODE1102)) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 1);
        }
        // A 200 reply only reports that the certificate was requested; signing does not go on from
        // here.
        if (response.getStatus() == ApiStatus.CODE200) {
            ProgressDialogManager.getInstance().dismiss();
            showMessageRes(StringIds.dialogTitle, StringIds.certificateRequested);
        } else if (response.getStatus() == ApiStatus.CODE453) {
            ProgressDialogManager.getInstance().dismiss();
            showMessageRes(StringIds.dialogTitle, StringIds.errorCode453);
        } else if (response.getStatus() == ApiStatus.CODE455) {
            ProgressDialogManager.getInstance().dismiss();
            showMessageRes(StringIds.dialogTitle, StringIds.errorCode455);
        } else if (response.getStatus() == ApiStatus.CODE470) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode470));
        } else if (response.getStatus() == ApiStatus.CODE471) {
            HashMap extras = new HashMap();
            extras.put("certificate", certificate);
            fetchRegisterDocument(extras);
        } else {
            ProgressDialogManager.getInstance().dismiss();
            if (singleDocumentMode) {
                showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    private void handleRegisterResult(HashMap extras, ApiResponse response) {
        // Registration rolls the OTP counter back by one unless it returns 204 or 1102.
        if ((response.getStatus() != ApiStatus.CODE204) && (response.getStatus() != ApiStatus.CODE1102)) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 1);
        }
        // On 204 the phone counts as verified, and the extras key picks the retried request.
        // "document" is stored with a null value, but containsKey still matches it, and the
        // "groupDocument" key falls through to the group sign.
        if (response.getStatus() == ApiStatus.CODE204) {
            UserProfile.getInstance().setPhoneVerified(true);
            if (extras.containsKey("certificate")) {
                Certificate2 certificate = (Certificate2) extras.get("certificate");
                if (isDocumentSignable(certificate)) {
                    sendSignRequest(certificate.getProduct(), certificate.getCoverage(), certificate.getType());
                } else {
                    ProgressDialogManager.getInstance().dismiss();
                    showMessage(getString(StringIds.certificateNotSignable));
                }
            } else if (extras.containsKey("readyDocument")) {
                signReadyDocument((Document2) extras.get("readyDocument"));
            } else if (extras.containsKey("document")) {
                submitSignature();
            } else {
                submitGroupSignature();
            }
        } else {
            ProgressDialogManager.getInstance().dismiss();
            if (singleDocumentMode) {
                showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    private void signReadyDocument(Document2 document) {
        ProgressDialogManager.getInstance().show();
        // auditTrails and faceScanBase64 are null when no scan preceded this call; this request
        // does not clear them.
        JalnevelApi.getInstance(getActivity()).documentReady(document.getId(), faceScanBase64, auditTrails, response -> handleReadyDocumentResult(document, response));
    }

    /**
     * 204 finishes the flow as signed. 471 registers and retries with this document, and 482 asks
     * for a new face scan. 483 shows a message and reloads with the spinner, keeping the progress
     * dialog for that reload to dismiss.
     */
    public final void handleReadyDocumentResult(Document2 document, ApiResponse response) {
        if (response.getStatus() == ApiStatus.CODE204) {
            ProgressDialogManager.getInstance().dismiss();
            finishWithDocumentResult(IdentificationEnums.ResultCode.OK, true, singleDocumentMode);
        } else if (response.getStatus() == ApiStatus.CODE443) {
            ProgressDialogManager.getInstance().dismiss();
            DialogInterface.OnClickListener listener = (dialog, which) -> onReadyDocumentFailedOk(dialog, which);
            showDialog(getString(StringIds.documentErrorCode443), listener);
        } else if (response.getStatus() == ApiStatus.CODE450) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode450));
        } else if (response.getStatus() == ApiStatus.CODE452) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode452));
        } else if (response.getStatus() == ApiStatus.CODE453) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode453));
        } else if (response.getStatus() == ApiStatus.CODE470) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode470));
        } else if (response.getStatus() == ApiStatus.CODE471) {
            HashMap extras = new HashMap();
            extras.put("readyDocument", document);
            fetchRegisterDocument(extras);
        } else if (response.getStatus() == ApiStatus.CODE480) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.documentErrorCode480));
        } else if (response.getStatus() == ApiStatus.CODE482) {
            ProgressDialogManager.getInstance().dismiss();
            requestFaceScanSession();
        } else if (response.getStatus() == ApiStatus.CODE483) {
            showMessage(getString(StringIds.errorCode483));
            loadSingleDocument(true);
        } else {
            ProgressDialogManager.getInstance().dismiss();
            showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
        }
    }

    private void handleSingleSignFileResult(ApiResponse response) {
        // Marks the document prepared and opens it in SIGN_FILE mode, so the viewer can continue
        // the signing flow through this fragment.
        ProgressDialogManager.getInstance().dismiss();
        if (response.getStatus() == ApiStatus.CODE200) {
            currentDocument.setPrepared(true);
            byte[] fileContent = (byte[]) response.getHeaders().get("file");
            FileViewFragment fragment = new FileViewFragment();
            fragment.setDocument(currentDocument);
            fragment.setListener(this);
            fragment.setMode(FileViewFragment.FileMode.SIGN_FILE);
            fragment.setFileName((String) response.getHeaders().get("name"));
            fragment.setFileContent(fileContent);
            fragment.setMimeType((String) response.getHeaders().get("mimeType"));
            showFragment(fragment);
        } else {
            showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
        }
    }

    public final void handleSignDocumentResult(Document2 document, ApiResponse response) {
        // Group counterpart of the single sign-file handler. The document shown is the first
        // selected unsigned PDF found by startSigning.
        ProgressDialogManager.getInstance().dismiss();
        if (response.getStatus() == ApiStatus.CODE200) {
            document.setPrepared(true);
            byte[] fileContent = (byte[]) response.getHeaders().get("file");
            FileViewFragment fragment = new FileViewFragment();
            fragment.setDocument(document);
            fragment.setListener(this);
            fragment.setMode(FileViewFragment.FileMode.SIGN_FILE);
            fragment.setFileName((String) response.getHeaders().get("name"));
            fragment.setFileContent(fileContent);
            fragment.setMimeType((String) response.getHeaders().get("mimeType"));
            showFragment(fragment);
        } else {
            showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
        }
    }

    /**
     * Returns the first selected document that needs a signature, is not signed by the user and is
     * a PDF; XML documents are not matched here. Returns null when none qualifies.
     */
    public final Document2 findPdfDocument() {
        ArrayList<Document2> documents = adapter.getSelected();
        for (Document2 document : documents) {
            if (document.needsSignature() && !document.isSignedByUser() && (document.getFileExtension() == FileExtension.DOCUMENT_FILE_EXTENSION_PDF)) {
                return document;
            }
        }
        return null;
    }

    private void submitSignature() {
        // The call has already received the current values, so clearing the fields afterwards only
        // keeps the next attempt from reusing this scan.
        JalnevelApi.getInstance(getActivity()).signDocument(currentDocument, selectedItemId, faceScanBase64, auditTrails, response -> handleSignResult(response));
        faceScanBase64 = null;
        auditTrails = null;
    }

    public final void handleSignResult(ApiResponse response) {
        // A failed sign rolls the OTP counter back by 2 for an IDENTIFICATION document and by 1
        // otherwise; 204 and 1102 roll nothing back.
        if ((response.getStatus() != ApiStatus.CODE204) && (response.getStatus() != ApiStatus.CODE1102)) {
            if (currentDocument.getDocumentType() == DocumentType.IDENTIFICATION) {
                OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
            } else {
                OtpGenerator.getInstance().rollbackCounter(getActivity(), 1);
            }
        }
        // The status handling matches the ready-document reply, with an added 468 message. A 471
        // reply registers and retries under the "document" key.
        if (response.getStatus() == ApiStatus.CODE204) {
            ProgressDialogManager.getInstance().dismiss();
            finishWithDocumentResult(IdentificationEnums.ResultCode.OK, true, singleDocumentMode);
        } else if (response.getStatus() == ApiStatus.CODE443) {
            ProgressDialogManager.getInstance().dismiss();
            DialogInterface.OnClickListener listener = (dialog, which) -> onSignFailedOk(dialog, which);
            showDialog(getString(StringIds.documentErrorCode443), listener);
        } else if (response.getStatus() == ApiStatus.CODE450) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode450));
        } else if (response.getStatus() == ApiStatus.CODE452) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode452));
        } else if (response.getStatus() == ApiStatus.CODE453) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode453));
        } else if (response.getStatus() == ApiStatus.CODE468) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode468));
        } else if (response.getStatus() == ApiStatus.CODE470) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode470));
        } else if (response.getStatus() == ApiStatus.CODE471) {
            HashMap extras = new HashMap();
            extras.put("document", null);
            fetchRegisterDocument(extras);
        } else if (response.getStatus() == ApiStatus.CODE480) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.documentErrorCode480));
        } else if (response.getStatus() == ApiStatus.CODE482) {
            ProgressDialogManager.getInstance().dismiss();
            requestFaceScanSession();
        } else if (response.getStatus() == ApiStatus.CODE483) {
            showMessage(getString(StringIds.errorCode483));
            loadSingleDocument(true);
        } else {
            ProgressDialogManager.getInstance().dismiss();
            showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
        }
    }

    public final void handleFaceScanResult(JalvoLiaSessionResult result) {
        // A scan counts only when the session completed successfully, a face scan is present and
        // both audit trail arrays are non-empty. Any other outcome shows the failed-scan dialog.
        if ((result.getStatus() == JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) && (result.getFaceScanBase64() != null)) {
            if ((result.getAuditTrailCompressedBase64().length == 0) || (result.getLowQualityAuditTrailCompressedBase64().length == 0)) {
                ProgressDialogManager.getInstance().dismiss();
                showErrorDialog(false);
            } else {
                faceScanBase64 = result.getFaceScanBase64();
                String[] trails = result.getAuditTrailCompressedBase64();
                String[] lowTrails = result.getLowQualityAuditTrailCompressedBase64();
                auditTrails = new ArrayList<>();
                // Only the first entry of each array is decoded from Base64; the full-quality
                // trail goes first, then the low-quality one.
                auditTrails.add(Base64.decode(trails[0], Base64.DEFAULT));
                auditTrails.add(Base64.decode(lowTrails[0], Base64.DEFAULT));
                ProgressDialogManager.getInstance().show();
                // Chooses the same request proceedToSign would, now carrying the scan data.
                if (singleDocumentMode) {
                    if (((currentDocument.getDocumentType() == DocumentType.SIGN_AUTH) && !currentDocument.isAuthorized()) || (currentDocument.getDeliveryType() == DeliveryType.DELIVERY)) {
                        signReadyDocument(currentDocument);
                    } else {
                        submitSignature();
                    }
                } else {
                    submitGroupSignature();
                }
            }
        } else {
            ProgressDialogManager.getInstance().dismiss();
            showErrorDialog(false);
        }
    }

    private void submitGroupSignature() {
        ArrayList<Document2> documents = adapter.getSelected();
        // Sends only the selected documents with the chosen certificate and reason. Clearing the
        // scan fields afterwards does not change the values already passed.
        JalnevelApi.getInstance(getActivity()).signDocumentGroup(documentGroup, documents, selectedItemId, reason, faceScanBase64, auditTrails, response -> handleGroupSignResult(response));
        faceScanBase64 = null;
        auditTrails = null;
    }

    public final void handleGroupSignResult(ApiResponse response) {
        if ((response.getStatus() != ApiStatus.CODE204) && (response.getStatus() != ApiStatus.CODE1102)) {
            // The rollback equals the selected count plus the IDENTIFICATION count; for example, 2
            // selected with 1 IDENTIFICATION gives 3.
            OtpGenerator.getInstance().rollbackCounter(getActivity(), documentCount + identificationCount);
        }
        if (response.getStatus() == ApiStatus.CODE204) {
            ProgressDialogManager.getInstance().dismiss();
            finishWithDocumentResult(IdentificationEnums.ResultCode.OK, true, singleDocumentMode);
        } else if (response.getStatus() == ApiStatus.CODE443) {
            ProgressDialogManager.getInstance().dismiss();
            DialogInterface.OnClickListener listener = (dialog, which) -> onSignErrorOk(dialog, which);
            showDialog(getString(StringIds.groupErrorCode443), listener);
        } else if (response.getStatus() == ApiStatus.CODE450) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode450));
        } else if (response.getStatus() == ApiStatus.CODE452) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode452));
        } else if (response.getStatus() == ApiStatus.CODE453) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode453));
        } else if (response.getStatus() == ApiStatus.CODE468) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode468));
        } else if (response.getStatus() == ApiStatus.CODE470) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.errorCode470));
        } else if (response.getStatus() == ApiStatus.CODE471) {
            // The "groupDocument" key matches none of the specific checks in handleRegisterResult,
            // so a 204 there resends the group signature.
            HashMap extras = new HashMap();
            extras.put("groupDocument", null);
            fetchRegisterDocument(extras);
        } else if (response.getStatus() == ApiStatus.CODE480) {
            ProgressDialogManager.getInstance().dismiss();
            showMessage(getString(StringIds.groupErrorCode480));
        } else if (response.getStatus() == ApiStatus.CODE482) {
            ProgressDialogManager.getInstance().dismiss();
            requestFaceScanSession();
        } else if (response.getStatus() == ApiStatus.CODE483) {
            showMessage(getString(StringIds.errorCode483));
            loadGroupDocument(true);
        } else {
            ProgressDialogManager.getInstance().dismiss();
            showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
        }
    }

    private void checkRequiredDocuments() {
        // Requires at least one document entry whose isEnabled is true. An empty list and an
        // all-disabled list show the same message and end the flow.
        if (UserProfile.getInstance().getDocumentEntries().isEmpty()) {
            ProgressDialogManager.getInstance().dismiss();
            DialogInterface.OnClickListener listener = (dialog, which) -> onNoDocumentOk(dialog, which);
            showDialog(getString(StringIds.noValidIdentityDocument), listener);
        } else {
            boolean active = false;
            for (ConsentFlag documentEntry : (ArrayList<ConsentFlag>) UserProfile.getInstance().getDocumentEntries()) {
                if (documentEntry.isEnabled()) {
                    active = true;
                }
            }
            if (active) {
                checkCertificates();
            } else {
                ProgressDialogManager.getInstance().dismiss();
                DialogInterface.OnClickListener listener = (dialog, which) -> onNoCertificateOk(dialog, which);
                showDialog(getString(StringIds.noValidIdentityDocument), listener);
            }
        }
    }

    private void checkCertificates() {
        // Requires at least one contact whose isVerified is true, then loads the document or group
        // with the spinner still shown from onResume.
        if (UserProfile.getInstance().getContacts().size() < 1) {
            ProgressDialogManager.getInstance().dismiss();
            DialogInterface.OnClickListener listener = (dialog, which) -> onErrorOk(dialog, which);
            showDialog(getString(StringIds.emailNotVerified), listener);
        } else {
            boolean verified = false;
            for (Contact email : (ArrayList<Contact>) UserProfile.getInstance().getContacts()) {
                if (email.isVerified()) {
                    verified = true;
                }
            }
            if (verified) {
                if (singleDocumentMode) {
                    loadSingleDocument(true);
                } else {
                    loadGroupDocument(true);
                }
            } else {
                ProgressDialogManager.getInstance().dismiss();
                DialogInterface.OnClickListener listener = (dialog, which) -> onWarningOk(dialog, which);
                showDialog(getString(StringIds.emailNotVerified), listener);
            }
        }
    }

    private void initJalvoLia(String sessionToken) {
        // Sets a 640 audit trail height and up to six images before initialization; the session
        // result then carries the trail arrays read in handleFaceScanResult.
        JalvoLiaSDK.setAuditTrailType(JalvoLiaAuditTrailType.HEIGHT_640);
        JalvoLiaSDK.setMaxAuditTrailImages(JalvoLiaAuditTrailImagesToReturn.UP_TO_SIX);
        JalvoLiaSDK.InitializeCallback initialCallback = new JalvoLiaSDK.InitializeCallback() {
            @Override
            public void onCompletion(boolean completionSuccess) {
                ProgressDialogManager.getInstance().dismiss();
                JalvoLiaSDKStatus initializationStatus = JalvoLiaSDK.getStatus(getActivity());
                // The session launches only when the callback reports success and the SDK status
                // is INITIALIZED. The awaiting flag is set first so the resume after the session
                // handles the stored result.
                if ((completionSuccess == true) && (initializationStatus == JalvoLiaSDKStatus.INITIALIZED)) {
                    setAwaitingFaceScan(DocumentSigningFragment.this, true);
                    JalvoLiaSessionActivity.createAndLaunchSession(getActivity(), DocumentSigningFragment.this, sessionToken);
                } else {
                    // The failure message is posted to the UI thread with runOnUiThread.
                    getActivity().runOnUiThread(() -> showInitError());
                }
            }

            private void showInitError() {
                showJalvoLiaMessage(DocumentSigningFragment.this, getString(StringIds.faceScanInitError));
            }
        };
        JalvoLiaSDK.setAuditTrailType(JalvoLiaAuditTrailType.HEIGHT_640);
        // Development mode is used when no production key was delivered
        if (AppConfig.jalvoLiaProductionKey.isEmpty()) {
            // Development mode takes the token and public key, while production mode also takes
            // the production key; all three come from the env map stored in handleUserResult.
            JalvoLiaSDK.initializeInDevelopmentMode(getActivity(), AppConfig.jalvoLiaToken, AppConfig.jalvoLiaPublicKey, initialCallback);
        } else {
            JalvoLiaSDK.initializeInProductionMode(getActivity(), AppConfig.jalvoLiaProductionKey, AppConfig.jalvoLiaToken, AppConfig.jalvoLiaPublicKey, initialCallback);
        }
    }

    private void onSignClicked(View v) {
        // Every press restarts preparation, so prepared flags, counts and reason are reset each
        // time.
        prepareSigning();
    }

    private void onCancelClicked(View v) {
        cancelFlow();
    }

    private void onBackClicked(View v) {
        cancelFlow();
    }


    /**
     * Static accessors like this one let pollRunnable and the SDK callback reach the fragment's
     * fields and private methods.
     */
    public static boolean isSingleMode(DocumentSigningFragment fragment) {
        return fragment.singleDocumentMode;
    }

    /**
     * The acknowledgement handlers that end the flow all report ResultCode.OK with false as the
     * second argument, unlike the true passed after a 204 sign reply.
     */
    private void onLoadTimeoutOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    private void onErrorOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    private void onNoDocumentOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    private void onWarningOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    private void onNoCertificateOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    private void onPaymentWarningOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    public final void onGroupFailedOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    public final void onReadyDocumentFailedOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    public final void onSignFailedOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    public final void onCommentEntered(EditText editText, DialogInterface dialog, int which) {
        // The comment is trimmed first, so a comment of spaces only counts as empty. Its OK button
        // reruns prepareSigning, which shows the comment dialog again.
        String comment = editText.getText().toString().trim();
        if (comment.isEmpty()) {
            DialogInterface.OnClickListener listener = (retryDialog, retryWhich) -> onRetryCommentOk(retryDialog, retryWhich);
            showDialog(getString(StringIds.emptyCommentMessage), listener);
        } else {
            reason = comment;
            startSigning();
        }
    }

    public final void onRetryCommentOk(DialogInterface dialog, int which) {
        // Rerunning prepareSigning also resets reason, prepared flags and counts before the
        // comment dialog reappears.
        prepareSigning();
    }

    public final void onRetrySigningOk(DialogInterface dialog, int which) {
        // Skip button of the comment dialog, which signs with reason left null.
        startSigning();
    }

    public final void onSignErrorOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    private void onJalvoLiaErrorOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    public final void onGroupErrorOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(ResultCode.OK, false, singleDocumentMode);
    }

    public static void showJalvoLiaMessage(DocumentSigningFragment fragment, String message) {
        fragment.showMessage(message);
    }

    public static void pollSingleDocument(DocumentSigningFragment fragment, boolean useSpinner) {
        fragment.loadSingleDocument(useSpinner);
    }

    public static void pollGroupDocument(DocumentSigningFragment fragment, boolean useSpinner) {
        fragment.loadGroupDocument(useSpinner);
    }

    public static void setAwaitingFaceScan(DocumentSigningFragment fragment, boolean awaiting) {
        // Set by the init callback so the next resume treats a stored scan result as pending.
        fragment.awaitingFaceScan = awaiting;
    }

}
