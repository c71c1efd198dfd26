/*
 * Drives a document-signing flow as a chain of asynchronous API calls, where each completion
 * handler decides the next step or ends the flow. On creation it checks sign-up preferences,
 * fetches and merges the user profile, and requires an enabled document entry and a contact with
 * pending documents. It then fetches the pending identification document, downloads it and shows
 * it in a file view for signing. After that document is signed it fetches a second, declaration
 * document, shows a personal-data screen, then picks or issues a certificate and signs. State is
 * shared through this fragment's fields and the UserProfile, ItemListStore and OtpGenerator
 * singletons, and mResultPending tells onPause whether a child screen is open.
 */
package app.signing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.address.FileViewFragment;
import app.address.FileViewFragment.FileMode;
import app.address.ItemPickerFragment;
import app.address.PersonalDataFragment;

import app.country.Contact;
import app.country.Certificate2;
import app.country.ConsentFlag;
import app.country.Document2;
import app.country.Document2.DocumentStatus;
import app.country.Document2.DocumentType;
import app.country.ApiResponse;
import app.country.ApiResponse.ApiStatus;
import app.country.ProductRecord;
import app.country.UserProfile;

import app.util.AppConfig;

import api.AppPreferences;
import api.JalnevelApi;
import api.ItemListStore;
import api.OtpGenerator;

import callbacks.Pausable;
import callbacks.ResultListener;
import callbacks.Startable;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import res.AnimationResources;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;
import res.StyleRes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements Startable, ResultListener and Pausable so that child screens can call back into the
 * flow through start, resume, pause, stop and deliver; each of those five hooks first clears
 * mResultPending.
 */
public class SigningFragment extends BaseFragment implements Startable, ResultListener, Pausable {

    /**
     * Passed to saveConfiguration in onCreate, so it must be set through setIsName before the
     * fragment is created.
     */
    public String isName;

    /**
     * Number of the first document to fetch; used once a contact with pending documents is found.
     */
    public String docNumber;

    /**
     * Number of the second, declaration document, fetched only after the identification document
     * has been signed with a 204 result.
     */
    public String docId;

    /**
     * Read in onCreateView and forwarded to the personal-data screen, so it must be set before the
     * view is built.
     */
    public boolean showSteps;

    /**
     * True while a child screen (file view, personal-data screen or certificate picker) is open
     * and this fragment waits for its callback; while it is true, onPause does not end the flow as
     * cancelled.
     */
    public boolean mResultPending;

    /**
     * Set when a fetched document has type IDENTIFICATION; once it is set, the next fetched
     * document must be a pending DOPK_DECLARATION.
     */
    public Document2 identificationDocument;

    /**
     * The declaration document to be signed with a certificate; selectCertificate and deliver read
     * it.
     */
    public Document2 signingDocument;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(LayoutIds.fragment_signing, container, false);
        setActionBarVisible(false, false);

        StepsLayout stepsLayout = root.findViewById(IdRes.steps_layout);
        // With steps shown, the header is set to step 6, the same index later passed to the
        // personal-data screen; otherwise the whole steps layout is hidden.
        if (showSteps) {
            stepsLayout.setStep(6, false);
        } else {
            stepsLayout.setVisibility(View.GONE);
        }

        // The animation starts at once and nothing in this class stops it, so it keeps running
        // while the network calls proceed.
        ImageView loader = root.findViewById(IdRes.loader_image);
        loader.startAnimation(AnimationUtils.loadAnimation(getActivity(), AnimationResources.loader_animation));

        return root;
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // The whole flow starts here, before any view exists; every later step is triggered from
        // an API callback or a dialog button.
        ensureUserSetUp();

        inBackground = true;
  }

    @Override
    public void onPause() {
        super.onPause();

        // mResultPending is set just before each child screen is shown, so a pause during that
        // time does not finish the flow; any other pause ends it as USER_CANCELED.
        if (!mResultPending) {
            finishWithPersonalData(IdentificationEnums.ResultCode.USER_CANCELED, false);
        }
    }

    ///////////////////////////////////////////// HELPERS //////////////////////////////////////////

    private void ensureUserSetUp() {

        // Both preference flags must be true; otherwise the flow ends at once with USER_NOT_SET_UP
        // and no network call is made.
        if (AppPreferences.getInstance(requireContext()).isSignedUp() && AppPreferences.getInstance(requireContext()).isMtcEnabled()) {
            saveConfiguration(getActivity(), isName);
            fetchUserProfile();
        } else {
            finishWithPersonalData(IdentificationEnums.ResultCode.USER_NOT_SET_UP, false);
        }
    }

    /**
     * Gate on the profile's document entries: an empty list, or a list with no enabled entry,
     * shows a message whose OK ends the flow; at least one enabled entry moves on to
     * checkPendingDocuments.
     */
    private void checkCredentials() {

        final DialogInterface.OnClickListener listener = (dialog, which) -> onRauthDialogOk(dialog, which);

        if (UserProfile.getInstance().getDocumentEntries().isEmpty()) {
            showDialog(getString(StringIds.no_document_entries_message), listener);
        } else {
            boolean entryEnabled = false;

            // The loop does not stop at the first enabled entry; the result is the same as an
            // any-match test.
            for (ConsentFlag entry : UserProfile.getInstance().getDocumentEntries()) {
                if (entry.isEnabled()) {
                    entryEnabled = true;
                }
            }

            if (entryEnabled) {
                checkPendingDocuments();
            } else {
                showDialog(getString(StringIds.no_document_entries_message), listener);
            }
        }
    }

    private void checkPendingDocuments() {

        final DialogInterface.OnClickListener listener = (dialog, which) -> onDocumentDialogOk(dialog, which);

        // An empty contact list and a list with no contact holding pending documents both show the
        // same message; the size test only skips the loop.
        if (UserProfile.getInstance().getContacts().size() >= 1) {

            for (Contact contact : UserProfile.getInstance().getContacts()) {

                // The first contact with pending documents triggers one fetch of docNumber and
                // returns, so the document is fetched at most once however many contacts qualify.
                if (contact.hasPendingDocuments()) {
                    fetchDocument(docNumber);
                    return;
                }
            }

            showDialog(getString(StringIds.no_pending_documents_message), listener);
        } else {
            showDialog(getString(StringIds.no_pending_documents_message), listener);
        }
    }

    /**
     * A nonzero certificate ID on the document is used directly. Otherwise the active certificates
     * matching its coverage and type are searched with the flag false, then, if none, with the
     * flag true: no result at all offers to issue one, results only under true show a no-match
     * message, exactly one result signs at once and several open a picker.
     */
    private void selectCertificate() {

        if (signingDocument.getCertificateId() != 0) {
            signDocument(signingDocument, signingDocument.getCertificateId());
        } else {

            Certificate2.CertificateCoverage coverage = signingDocument.getCoverage();
            DocumentType documentType = signingDocument.getType();

            ArrayList<Certificate2> certificates = UserProfile.getInstance().findActiveCertificates(coverage, documentType, false);

            if (certificates.isEmpty()) {

                // This second search only decides which message to show; its result is never used
                // to sign.
                certificates = UserProfile.getInstance().findActiveCertificates(coverage, documentType, true);

                final DialogInterface.OnClickListener listener = (dialog, which) -> onCertificateDialogOk(dialog, which);

                if (certificates.isEmpty()) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.dialog_theme);
                    builder.setTitle(StringIds.dialog_title);
                    builder.setMessage(getString(StringIds.no_certificate_message));
                    // Confirming goes to prepareSigning with the document's coverage; the neutral
                    // button ends the flow, and setCancelable(false) leaves only these two buttons
                    // as ways out.
                    builder.setPositiveButton(StringIds.issue_certificate_button, (dialog, which) -> onSigningConfirmed(coverage, dialog, which));
                    builder.setNeutralButton(StringIds.close_button, listener);
                    builder.setCancelable(false);
                    builder.show();

                } else {
                    final String message = getString(StringIds.no_matching_certificate_message);
                    showDialog(message, listener);
                }

            } else if (certificates.size() == 1) {
                // Exactly one match needs no user choice, so signing starts directly with its ID.
                Certificate2 certificate = certificates.get(0);
                signDocument(signingDocument, certificate.getId());
            } else {

                // The picker reports back through deliver, which clears this flag and then signs
                // with the chosen certificate or cancels on null.
                mResultPending = true;

                // Select certificate
                final ItemPickerFragment fragment = new ItemPickerFragment();
                fragment.setItems(certificates);
                fragment.setCallback(this);
                showFragment(fragment);
            }
        }
    }


    /**
     * These wrappers only start a request and route its result to the matching on... handler; all
     * follow-up logic lives in those handlers.
     */
    private void fetchUserProfile() {
        JalnevelApi.getInstance(getActivity()).getUser((response) -> onUserProfileFetched(response));
    }

    private void fetchCertificates() {
        JalnevelApi.getInstance(getActivity()).getCertificates((response) -> onCertificatesFetched(response));
    }

    private void fetchDocument(final String docNumVar) {
        // docNumVar is captured so the handler can store the number on the fetched document
        // through setDocumentId.
        JalnevelApi.getInstance(getActivity()).getDocument(docNumVar, (response) -> onDocumentFetched(docNumVar, response));
    }

    private void downloadDocument() {
        // Needs identificationDocument to be set, which onDocumentFetched does just before calling
        // this.
        JalnevelApi.getInstance(getActivity()).downloadDocument(identificationDocument.getId(), 1, true, (response) -> onFileDownloaded(response));
    }

    public final void prepareSigning(final Certificate2.CertificateCoverage coverage) {

        // Issuing needs at least one product in ItemListStore: a null or empty list first fetches
        // the rauths list and continues in onRauthsFetched; otherwise issuing starts at once with
        // the cached list.
        if (ItemListStore.getInstance().getItems() == null || ItemListStore.getInstance().getItems().isEmpty()) {
            JalnevelApi.getInstance(getActivity()).getRauths((response) -> onRauthsFetched(coverage, response));
        } else {
            startCertificateSigning(coverage);
        }
    }

    /**
     * Example: a KEP certificate with COVERAGE_20000 that is not qualified gives false; another
     * type, another coverage, or a qualified certificate gives true.
     */
    public final boolean isCertificateUsable(Certificate2 certificate) {
        // For KEP COVERAGE 20000 the certificate must be qualified
        return certificate.getType() != Certificate2.CertificateType.KEP
                || certificate.getCoverage() != Certificate2.CertificateCoverage.COVERAGE_20000
                || certificate.isQualified();
    }

    /**
     * Builds the certificate request locally with fixed signature format, type and field, no PIN,
     * the given coverage and the profile's check info; onSignResult receives the same object so it
     * can retry after a personal-data request.
     */
    public final void startCertificateSigning(Certificate2.CertificateCoverage coverage) {

        Certificate2 certificate = new Certificate2();
        certificate.setSignatureFormat(Certificate2.SignatureFormat.FZ);
        certificate.setType(Certificate2.CertificateType.KEP);
        // Takes the first stored product; prepareSigning and onRauthsFetched call this only with a
        // non-empty list.
        certificate.setProduct((ProductRecord) ItemListStore.getInstance().getItems().get(0));
        certificate.setField(Certificate2.CertificateField.NAMES);
        certificate.setPinRequired(false);
        certificate.setCoverage(coverage);
        certificate.setCheckInfo(UserProfile.getInstance().getCheckInfo());

        JalnevelApi.getInstance(getActivity()).issueCertificate(certificate, (response) -> onSignResult(certificate, response));
    }

    public final void signDocument(final Document2 document, final int certificateId) {
        // The document and certificate ID are captured so onSignDocumentResult can choose the
        // counter rollback and repeat the call after a 471.
        JalnevelApi.getInstance(getActivity()).signDocument(document, certificateId, null, null, (response) -> onSignDocumentResult(document, certificateId, response));
    }

    private void requestCertificateDetails(final HashMap<String, Object> data) {
        // The data map travels unchanged to onPersonalDataResult, where its keys decide whether a
        // document signing or a certificate issue is retried.
        JalnevelApi.getInstance(getActivity()).requestInitialCert((response) -> onPersonalDataResult(data, response));
    }

    //////////////////////////////////////// CALLBACK-HANDLERS /////////////////////////////////////

    public final void onUserProfileFetched(ApiResponse response) {

        // On 200 the received profile's fields are copied one by one into the shared UserProfile
        // instead of replacing the instance, so fields not listed here keep their current values.
        if (response.getStatus() == ApiStatus.CODE200) {

            UserProfile receivedProfile = (UserProfile) response.getHeaders().get("user");
            UserProfile.getInstance().setSalutation(receivedProfile.getSalutation());
            UserProfile.getInstance().setPatronymic(receivedProfile.getPatronymic());
            UserProfile.getInstance().setGender(receivedProfile.getGender());
            UserProfile.getInstance().setBirthCountry(receivedProfile.getBirthCountry());
            UserProfile.getInstance().setCity(receivedProfile.getCity());
            UserProfile.getInstance().setDistrict(receivedProfile.getDistrict());
            UserProfile.getInstance().setDocumentEntries(receivedProfile.getDocumentEntries());
            UserProfile.getInstance().setContacts(receivedProfile.getContacts());
            UserProfile.getInstance().setVerificationStatus(receivedProfile.getVerificationStatus());
            UserProfile.getInstance().setStreet(receivedProfile.getStreet());
            UserProfile.getInstance().setPostalCode(receivedProfile.getPostalCode());
            UserProfile.getInstance().setCheckInfo(receivedProfile.getCheckInfo());
            UserProfile.getInstance().setConsentGiven(receivedProfile.isConsentGiven());
            UserProfile.getInstance().setPhoneVerified(receivedProfile.isPhoneVerified());

            // Reset cached data whose index changed
            if (UserProfile.getInstance().getProfileImageIndex() != receivedProfile.getProfileImageIndex()) {
                // Cached bytes are cleared only when an index differs, so a refetch with unchanged
                // indices keeps the cache.
                UserProfile.getInstance().setProfileImageIndex(receivedProfile.getProfileImageIndex());
                UserProfile.getInstance().setSignatureBytes(null);
            }

            if (UserProfile.getInstance().getFrontImageIndex() != receivedProfile.getFrontImageIndex()) {
                UserProfile.getInstance().setFrontImageIndex(receivedProfile.getFrontImageIndex());
                UserProfile.getInstance().setBackImageBytes(null);
            }

            if (UserProfile.getInstance().getBackImageIndex() != receivedProfile.getBackImageIndex()) {
                UserProfile.getInstance().setBackImageIndex(receivedProfile.getBackImageIndex());
                UserProfile.getInstance().setFaceImageBytes(null);
            }

            // Extract ENV values from response
            HashMap<String, String> env = (HashMap<String, String>) response.getHeaders().get("env");

            // These static AppConfig fields are overwritten on every successful fetch; a key
            // absent from the env map sets its field to null.
            AppConfig.jalvoLiaToken = env.get("jalvoLiaToken");
            AppConfig.jalvoLiaPublicKey = env.get("jalvoLiaPublicKey");
            AppConfig.jalvoLiaProductionKey = env.get("jalvoLiaProductionKey");
            AppConfig.qbAppId = env.get("qbAppId");
            AppConfig.qbAuthKey = env.get("qbAuthKey");
            AppConfig.qbAuthSecret = env.get("qbAuthSecret");
            AppConfig.qbAccountKey = env.get("qbAccountKey");
            AppConfig.qbApiEndpoint = env.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = env.get("qbChatEndpoint");

            // Check and fetch pending documents if need be
            checkCredentials();
        } else {
            // Every unexpected status across the handlers goes to showErrorCode with the same tag
            // and flags.
            showErrorCode(response.getStatus(), "REQUEST_PERSONAL_DATA_RESULT", false, true);
        }
    }

    /**
     * Handles both document fetches: the first expects a pending IDENTIFICATION document, the
     * second a pending DOPK_DECLARATION. A wrong type or status, or a 443, shows the not-available
     * message, whose OK ends the flow.
     */
    public final void onDocumentFetched(String docNumVar, ApiResponse response) {

        final DialogInterface.OnClickListener listener = (dialog, which) -> onIdentificationDialogOk(dialog, which);

        if (response.getStatus() == ApiStatus.CODE200) {

            Document2 document = (Document2) response.getHeaders().get("document");

            // Example: with identificationDocument null, a pending IDENTIFICATION passes and a
            // pending DOPK_DECLARATION is rejected; with it set and signingDocument still null,
            // only a pending DOPK_DECLARATION passes. Once both are set, this check lets any
            // document through.
            if ((identificationDocument == null && (document.getType() != DocumentType.IDENTIFICATION || document.getStatus() != DocumentStatus.PENDING))
                    || (identificationDocument != null && signingDocument == null && (document.getType() != DocumentType.DOPK_DECLARATION || document.getStatus() != DocumentStatus.PENDING))) {
                final String message = getString(StringIds.document_not_available_message);
                showDialog(message, listener);
            } else {

                // The document's type, not the call order, picks the branch; after the check above
                // it matches the first fetch.
                if (document.getType() == DocumentType.IDENTIFICATION) {

                    identificationDocument = document;
                    // Stores the number used in the fetch on the received object.
                    identificationDocument.setDocumentId(docNumVar);
                    downloadDocument();
                } else {
                    signingDocument = document;
                    signingDocument.setDocumentId(docNumVar);
                    // Set before the personal-data screen is shown; this fragment is passed as
                    // navigator, so that screen can continue the flow through the hooks below,
                    // such as start.
                    mResultPending = true;

                    PersonalDataFragment fragment = new PersonalDataFragment();
                    fragment.setDataRequest(signingDocument);
                    fragment.setNavigator(this);
                    fragment.setStepsVisible(showSteps);
                    fragment.setRequestType(0);
                    fragment.setStepIndex(6);
                    showFragment(fragment);
                }
            }
        } else if (response.getStatus() == ApiStatus.CODE443) {
            showDialog(getString(StringIds.document_not_available_message), listener);
        } else  {
            showErrorCode(response.getStatus(), "REQUEST_PERSONAL_DATA_RESULT", false, true);
        }
    }

    public final void onCertificatesFetched(ApiResponse response) {

        if (response.getStatus() == ApiStatus.CODE200) {

            // Replaces the profile's certificate list with the fetched one, so selectCertificate
            // searches current data.
            UserProfile.getInstance().setCertificates((ArrayList<Certificate2>) response.getHeaders().get("certificates"));

            // Select the correct certificate
            selectCertificate();
        } else {
            showErrorCode(response.getStatus(), "REQUEST_PERSONAL_DATA_RESULT", false, true);
        }
    }

    public final void onRauthsFetched(final Certificate2.CertificateCoverage coverage, ApiResponse response) {

        if (response.getStatus() == ApiStatus.CODE200) {

            // Caches the fetched list in ItemListStore, so later prepareSigning calls skip this
            // fetch while the list is non-empty.
            ItemListStore.getInstance().setItems((ArrayList<ProductRecord>) response.getHeaders().get("rauths"));

            if (!ItemListStore.getInstance().getItems().isEmpty()) {
                startCertificateSigning(coverage);
            } else {

                final DialogInterface.OnClickListener listener = (dialog, which) -> onRauthRequiredOk(dialog, which);
                showDialog(getString(StringIds.no_rauths_message), listener);
            }
        } else {
            showErrorCode(response.getStatus(), "REQUEST_PERSONAL_DATA_RESULT", false, true);
        }
    }

    /**
     * Result of the personal-data request made after a 471. A 204 marks the phone verified and
     * retries: with the document key present it signs the stored document with the stored
     * certificate ID, otherwise it checks the stored certificate and reissues with its coverage or
     * reports it unusable.
     */
    public final void onPersonalDataResult(HashMap<String, Object> data, ApiResponse response) {

        // Rollback OTP counter
        if (response.getStatus() != ApiStatus.CODE204 && response.getStatus() != ApiStatus.CODE1102) {
            // Any status other than 204 or 1102 calls rollbackCounter with 2.
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
        }

        if (response.getStatus() == ApiStatus.CODE204) {

            // Mark phone number as verified
            UserProfile.getInstance().setPhoneVerified(true);

            // The key is tested, not its value: onSignDocumentResult stores it with a null value
            // as a marker, and containsKey still returns true.
            if (data.containsKey("document")) {

                Document2 document = (Document2) data.get("documentModel");

                // Unboxed to int for signDocument; the ID is always stored together with the
                // marker key.
                final Integer certificateId = (Integer) data.get("certificateID");
                signDocument(document, certificateId);
            } else {

                // Reached for maps built by onSignResult, which hold only the certificate.
                Certificate2 certificate = (Certificate2) data.get("certificate");

                // Must check if we got a certificate of desired kind
                if (isCertificateUsable(certificate)) {
                    startCertificateSigning(certificate.getCoverage());
                } else {
                    showMessage(getString(StringIds.certificate_not_usable_message));
                }
            }
        } else {
            showErrorCode(response.getStatus(), "REQUEST_PERSONAL_DATA_RESULT", false, true);
        }
    }

    /**
     * Result of certificate issuing: 200 reports success; 453, 455 and unexpected statuses end the
     * flow through a dialog or showErrorCode; 470 only shows a message; 471 requests personal data
     * and retries through onPersonalDataResult.
     */
    public final void onSignResult(Certificate2 certificate, ApiResponse response) {

        final DialogInterface.OnClickListener listener = (dialog, which) -> onSigningDialogOk(dialog, which);

        // Rollback OTP counter
        if (response.getStatus() != ApiStatus.CODE200 && response.getStatus() != ApiStatus.CODE1102) {
            // Statuses other than 200 or 1102 call rollbackCounter with 1; success here is 200,
            // unlike the 204 used by the other two handlers.
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 1);
        }

        if (response.getStatus() == ApiStatus.CODE200) {
            // Even on success the dialog's OK ends the flow with OK and false, so the issued
            // certificate is not used to sign in this pass.
            showDialogWithTitleAndListener(getString(StringIds.dialog_title), getString(StringIds.certificate_issued_message), listener);
        } else if (response.getStatus() == ApiStatus.CODE453) {
            showDialog(getString(StringIds.error_code_453), listener);
        } else if (response.getStatus() == ApiStatus.CODE455) {
            showDialog(getString(StringIds.error_code_455), listener);
        } else if (response.getStatus() == ApiStatus.CODE470) {
            // Unlike the other branches, no listener is passed, so nothing here ends the flow.
            showMessage(getString(StringIds.error_code_470));
        } else if (response.getStatus() == ApiStatus.CODE471) {

            // Carries only the certificate, so onPersonalDataResult takes its reissue branch.
            HashMap<String, Object> data = new HashMap<>();
            data.put("certificate", certificate);
            requestCertificateDetails(data);
        } else {
            showErrorCode(response.getStatus(), "REQUEST_PERSONAL_DATA_RESULT", false, true);
        }
    }

    /**
     * Result of signing either document. On 204 a signed identification document leads to fetching
     * the declaration by docId, and a signed declaration ends the flow with OK and true.
     */
    public final void onSignDocumentResult(Document2 document, final int certificateId, ApiResponse response) {

        // Rollback OTP counter
        if (response.getStatus() != ApiStatus.CODE204 && response.getStatus() != ApiStatus.CODE1102) {
            // The rollback argument depends on the document type: 2 for IDENTIFICATION, 1
            // otherwise.
            if (document.getType() == DocumentType.IDENTIFICATION) {
                OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
            } else {
                OtpGenerator.getInstance().rollbackCounter(getActivity(), 1);
            }
        }

        if (response.getStatus() == ApiStatus.CODE204) {


            if (document.getType() == DocumentType.IDENTIFICATION) {
                fetchDocument(docId);
            } else {
                finishWithPersonalData(IdentificationEnums.ResultCode.OK, true);
            }

        } else {

            // Every error dialog below shares this listener, which ends the flow with OK and
            // false.
            final DialogInterface.OnClickListener listener = (dialog, which) -> onSignErrorDialogOk(dialog, which);

            if (response.getStatus() == ApiStatus.CODE443) {
                showDialog(getString(StringIds.document_not_available_message), listener);
            } else if (response.getStatus() == ApiStatus.CODE450) {
                showDialog(getString(StringIds.error_code_450), listener);
            } else if (response.getStatus() == ApiStatus.CODE452) {
                showDialog(getString(StringIds.error_code_452), listener);
            } else if (response.getStatus() == ApiStatus.CODE453) {
                showDialog(getString(StringIds.error_code_453), listener);
            } else if (response.getStatus() == ApiStatus.CODE468) {
                showDialog(getString(StringIds.error_code_468), listener);
            } else if (response.getStatus() == ApiStatus.CODE470) {
                showDialog(getString(StringIds.error_code_470), listener);
            } else if (response.getStatus() == ApiStatus.CODE471) {

                // The document key with a null value marks this map as a document retry; the model
                // and certificate ID let onPersonalDataResult repeat the same signDocument call.
                HashMap<String, Object> data = new HashMap<>();
                data.put("document", null);
                data.put("documentModel", document);
                data.put("certificateID", certificateId);
                requestCertificateDetails(data);
            } else if (response.getStatus() == ApiStatus.CODE480) {
                showDialog(getString(StringIds.error_code_480), listener);
            } else {
                showErrorCode(response.getStatus(), "REQUEST_PERSONAL_DATA_RESULT", false, true);
            }
        }
    }

    /**
     * Shows the downloaded identification document read-only in sign mode with this fragment as
     * listener; signedByUser is set on the model before the file view opens.
     */
    public final void onFileDownloaded(final ApiResponse response) {

        if (response.getStatus() == ApiStatus.CODE200) {

            identificationDocument.setSignedByUser(true);

            // File bytes, name and MIME type come from separate response headers.
            byte[] fileBytes = (byte[]) response.getHeaders().get("file");

            // Set just before the file view is shown, as with the other child screens.
            mResultPending = true;

            FileViewFragment fileFragment = new FileViewFragment();
            fileFragment.setDocument(identificationDocument);
            fileFragment.setListener(this);
            fileFragment.setMode(FileMode.SIGN_FILE);
            fileFragment.setFileName((String) response.getHeaders().get("name"));
            fileFragment.setFileContent(fileBytes);
            fileFragment.setMimeType((String) response.getHeaders().get("mimeType"));
            fileFragment.setReadOnly(true);

            showFragment(fileFragment);
        } else {
            showErrorCode(response.getStatus(), "REQUEST_PERSONAL_DATA_RESULT", false, true);
        }
    }

    ////////////////////////////////////////// DIALOG LISTENERS ////////////////////////////////////

    public final void onIdentificationDialogOk(DialogInterface dialog, int which) {
        // Each dialog handler in this group except onSigningConfirmed ends the flow with OK and
        // false, whichever message was shown.
        finishWithPersonalData(IdentificationEnums.ResultCode.OK, false);
    }

    public final void onDocumentDialogOk(DialogInterface dialog, int which) {
        finishWithPersonalData(IdentificationEnums.ResultCode.OK, false);
    }

    public final void onRauthDialogOk(DialogInterface dialog, int which) {
        finishWithPersonalData(IdentificationEnums.ResultCode.OK, false);
    }

    public final void onRauthRequiredOk(DialogInterface dialog, int which) {
        finishWithPersonalData(IdentificationEnums.ResultCode.OK, false);
    }

    public final void onSigningConfirmed(final Certificate2.CertificateCoverage coverage, DialogInterface dialog, int which) {
        // The only dialog button that continues the flow: it goes to prepareSigning with the
        // coverage captured when the dialog was built.
        prepareSigning(coverage);
    }

    public final void onCertificateDialogOk(DialogInterface dialog, int which) {
        finishWithPersonalData(IdentificationEnums.ResultCode.OK, false);
    }

    public final void onSignErrorDialogOk(DialogInterface dialog, int which) {
        finishWithPersonalData(IdentificationEnums.ResultCode.OK, false);
    }

    public final void onSigningDialogOk(DialogInterface dialog, int which) {
        finishWithPersonalData(IdentificationEnums.ResultCode.OK, false);
    }

    ///////////////////////////////////////////// HOOKS ////////////////////////////////////////////

    @Override
    public void start() {
        // Certificate selection begins by refreshing the certificate list.
        mResultPending = false;
        fetchCertificates();
    }

    @Override
    public void resume() {
        mResultPending = false;
        // resume and stop both end the flow as USER_CANCELED.
        finishWithPersonalData(IdentificationEnums.ResultCode.USER_CANCELED, false);
    }

    @Override
    public void pause() {
        mResultPending = false;
        // Signs the identification document with certificate ID -1; the result returns through
        // onSignDocumentResult, which on 204 fetches the declaration document.
        signDocument(identificationDocument, -1);
    }

    @Override
    public void stop() {
        mResultPending = false;
        finishWithPersonalData(IdentificationEnums.ResultCode.USER_CANCELED, false);
    }

    @Override
    public void deliver(final Certificate2 certificate) {

        mResultPending = false;

        // A null certificate ends the flow as USER_CANCELED; otherwise its ID signs
        // signingDocument.
        if (certificate == null) {
            finishWithPersonalData(IdentificationEnums.ResultCode.USER_CANCELED, false);
        } else {
            signDocument(signingDocument, certificate.getId());
        }
    }

    @Override
    public void onOptionalHook() {

    }

    ////////////////////////////////////////////////////// SETTERS ////////////////////////////////////////////////////


    public void setIsName(String isName) {
        // The setters only store values; isName and showSteps are read during creation, while
        // docNumber and docId are read later by the document fetches.
        this.isName = isName;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public void setShowSteps(boolean showSteps) {
        this.showSteps = showSteps;
    }

}
