/*
 * Shows the verification status, the lists of email contacts and phone entries, and two images,
 * all read from the UserProfile singleton. Each resume checks two AppPreferences flags, saves
 * configuration with imagePath and fetches the profile; if a flag is missing it finishes with a
 * message. The profile handler updates the singleton, starts downloads for images whose index
 * changed or whose bytes are missing, and refreshes the views. isFirstLoad keeps the progress
 * layout showing until that first response arrives. The next button runs a chain that downloads
 * any missing document bytes before DocumentPhotoFragment opens.
 */
package app.scan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import api.AppPreferences;
import api.JalnevelApi;
import api.ProgressDialogManager;

import app.country.ApiResponse;
import app.country.UserProfile;
import app.flow.IntroFragment;
import app.util.AppConfig;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;

import res.DrawableRes;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;
import res.StyleRes;

import java.util.HashMap;

public class VerificationFragment extends BaseFragment {
    /**
     * Progress layout, hidden when the scroll content is first shown.
     */
    public RelativeLayout contentLayout;
    public ScrollView scrollView;
    public ImageView frontImage;
    public ImageView backImage;
    public ImageView statusIconTop;
    public ImageView statusIconBottom;
    public TextView statusTitle;
    public TextView statusText;
    public TextView emailList;
    public TextView phoneList;
    /**
     * True from onCreate until the first successful profile response; it decides whether a fetch
     * shows the progress dialog and whether a recreated view is filled from cache at once.
     */
    public boolean isFirstLoad;
    /**
     * Passed to saveConfiguration on resume and to IntroFragment through setPhoneNumberHint.
     */
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
        isFirstLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_verification, container, false);
        setActionBarVisible(true, true);
        setActionBarTitle(getString(StringIds.verification_title));
        setHasOptionsMenu(true);

        contentLayout = view.findViewById(IdRes.progress_layout);
        scrollView = view.findViewById(IdRes.content_scroll);
        frontImage = view.findViewById(IdRes.front_image);
        backImage = view.findViewById(IdRes.back_image);
        statusIconTop = view.findViewById(IdRes.status_icon_top);
        statusIconBottom = view.findViewById(IdRes.status_icon_bottom);
        statusTitle = view.findViewById(IdRes.status_title);
        statusText = view.findViewById(IdRes.status_text);
        emailList = view.findViewById(IdRes.email_list);
        phoneList = view.findViewById(IdRes.phone_list);

        Button capture = view.findViewById(IdRes.capture_button);
        Button next = view.findViewById(IdRes.next_button);

        ImageButton scanFront = view.findViewById(IdRes.scan_front_button);
        ImageButton scanBack = view.findViewById(IdRes.scan_back_button);

        capture.setOnClickListener(this::onCaptureClicked);
        next.setOnClickListener(this::onNextClicked);

        scanFront.setOnClickListener(this::onScanFrontClicked);
        scanBack.setOnClickListener(this::onScanBackClicked);

        // On a recreated view, e.g. after a pushed fragment is popped, the singleton already holds
        // data, so the content is shown from cache at once instead of waiting for the fetch
        // started in onResume.
        if (!isFirstLoad) {
            refreshImages();
            refreshViews();

            scrollView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * This hook and the home button both finish through showEmptyError.
     */
    @Override
    public void onOptionalHook() {
        showEmptyError();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showEmptyError();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermissions();
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    private void onCaptureClicked(View view) {
        openPhotoCapture();
    }

    private void onNextClicked(View view) {
        confirmExit();
    }

    private void onScanFrontClicked(View view) {
        openScanner(false);
    }

    private void onScanBackClicked(View view) {
        openScanner(true);
    }

    /**
     * Both scan buttons open ItemListFragment; only the edit-mode flag differs, true for the back
     * button.
     */
    private void openScanner(boolean isBack) {
        ItemListFragment fragment = new ItemListFragment();
        fragment.setEditMode(isBack);

        showFragment(fragment);
    }

    private void onProceedConfirmed(DialogInterface dialog, int id) {
        proceedToVerification();
    }

    /**
     * A front index of 0 stops here with a warning. Otherwise the bytes for the front index,
     * stored as back image bytes, are downloaded if not cached, and then ensureFrontFileLoaded
     * checks the second image. The dialog shown here stays up across the chain and is dismissed by
     * the step that ends it.
     */
    private void proceedToVerification() {
        if (UserProfile.getInstance().getFrontImageIndex() == 0) {
            showMessageRes(StringIds.warning_title, StringIds.missing_front_image);
            return;
        }

        ProgressDialogManager.getInstance().show();

        if (UserProfile.getInstance().getBackImageBytes() != null) {
            ensureFrontFileLoaded();
        } else {
            JalnevelApi.getInstance(getActivity()).downloadFile(UserProfile.getInstance().getFrontImageIndex(), this::handleBackImageResponse);
        }
    }

    /**
     * A failed download ends the chain, so the dialog is dismissed here.
     */
    private void handleBackImageResponse(ApiResponse response) {
        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            UserProfile.getInstance().setBackImageBytes((byte[]) response.getHeaders().get("fileData"));
            ensureFrontFileLoaded();
        } else {
            ProgressDialogManager.getInstance().dismiss();
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * A back index of 0 opens the result at once. Otherwise its bytes, stored as face image bytes,
     * are downloaded first if missing. E.g. back index 9 with face bytes null: download, then
     * handleFrontImageResponse opens the result.
     */
    private void ensureFrontFileLoaded() {
        if (UserProfile.getInstance().getBackImageIndex() != 0) {
            if (UserProfile.getInstance().getFaceImageBytes() != null) {
                ProgressDialogManager.getInstance().dismiss();
                openScanResult();
            } else {
                JalnevelApi.getInstance(getActivity()).downloadFile(UserProfile.getInstance().getBackImageIndex(), this::handleFrontImageResponse);
            }
        } else {
            ProgressDialogManager.getInstance().dismiss();
            openScanResult();
        }
    }

    private void openScanResult() {
        DocumentPhotoFragment fragment = new DocumentPhotoFragment();

        showFragment(fragment);
    }

    /**
     * Dismisses first because both outcomes end the chain.
     */
    private void handleFrontImageResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            UserProfile.getInstance().setFaceImageBytes((byte[]) response.getHeaders().get("fileData"));
            openScanResult();
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Requests the front-index bytes only when none are cached; handleImageDownloaded redraws the
     * images but not the status texts.
     */
    private void loadBackFile() {
        if (UserProfile.getInstance().getBackImageBytes() == null) {
            JalnevelApi.getInstance(getActivity()).downloadFile(UserProfile.getInstance().getFrontImageIndex(), this::handleImageDownloaded);
        }
    }

    /**
     * With consent given, a confirmation dialog comes first and cancel does nothing; without
     * consent it goes straight to proceedToVerification.
     */
    private void confirmExit() {
        if (UserProfile.getInstance().isConsentGiven()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.dialog_theme);
            builder.setTitle(StringIds.warning_title);
            builder.setMessage(StringIds.confirm_proceed_message);
            builder.setNegativeButton(StringIds.cancel, null);
            builder.setPositiveButton(StringIds.proceed, this::onProceedConfirmed);
            builder.show();
        } else {
            proceedToVerification();
        }
    }

    /**
     * Later fetches run without the dialog; handleProfileResponse calls dismiss either way.
     */
    private void fetchProfile() {
        if (isFirstLoad) {
            ProgressDialogManager.getInstance().show();
        }
        JalnevelApi.getInstance(getActivity()).getUser(this::handleProfileResponse);
    }

    /**
     * Opens IntroFragment only while consent is not given; otherwise the capture button does
     * nothing.
     */
    private void openPhotoCapture() {
        if (!UserProfile.getInstance().isConsentGiven()) {
            IntroFragment fragment = new IntroFragment();
            fragment.setPhoneNumberHint(imagePath);

            showFragment(fragment);
        }
    }

    /**
     * Status texts and both icons follow the consent flag. Each list shows a no-entries string
     * when empty, the single value when it has one, and otherwise the values joined by a space and
     * a newline. E.g. emails a, b, c become "a \nb \nc".
     */
    private void refreshViews() {
        if (UserProfile.getInstance().isConsentGiven()) {
            statusTitle.setText(StringIds.status_confirmed_title);
            statusText.setText(StringIds.status_confirmed_text);

            statusIconTop.setImageResource(DrawableRes.ic_status_confirmed);
            statusIconBottom.setImageResource(DrawableRes.ic_status_confirmed);
        } else {
            statusTitle.setText(StringIds.status_pending_title);
            statusText.setText(StringIds.status_pending_text);

            statusIconTop.setImageResource(DrawableRes.ic_status_pending);
            statusIconBottom.setImageResource(DrawableRes.ic_status_pending);
        }

        if (UserProfile.getInstance().getContacts().isEmpty()) {
            emailList.setText(StringIds.no_emails);
        } else if (UserProfile.getInstance().getContacts().size() == 1) {
            emailList.setText(UserProfile.getInstance().getContacts().get(0).getEmail());
        } else {
            String emails = UserProfile.getInstance().getContacts().get(0).getEmail();
            // Starts at 1 because item 0 seeded the string.
            for (int index = 1; index < UserProfile.getInstance().getContacts().size(); index++) {
                emails = String.format("%s \n%s", emails, UserProfile.getInstance().getContacts().get(index).getEmail());
            }

            emailList.setText(emails);
        }

        if (UserProfile.getInstance().getDocumentEntries().isEmpty()) {
            phoneList.setText(StringIds.no_phones);
        } else if (UserProfile.getInstance().getDocumentEntries().size() == 1) {
            phoneList.setText(UserProfile.getInstance().getDocumentEntries().get(0).getText());
        } else {
            String phones = UserProfile.getInstance().getDocumentEntries().get(0).getText();
            for (int index = 1; index < UserProfile.getInstance().getDocumentEntries().size(); index++) {
                phones = String.format("%s \n%s", phones, UserProfile.getInstance().getDocumentEntries().get(index).getText());
            }

            phoneList.setText(phones);
        }
    }

    /**
     * An image is decoded only when its index is positive and its bytes are cached; otherwise
     * setImageResource(0) clears the view. frontImage shows the signature bytes and backImage the
     * back image bytes.
     */
    private void refreshImages() {
        if (UserProfile.getInstance().getProfileImageIndex() > 0) {
            if (UserProfile.getInstance().getSignatureBytes() != null) {
                Bitmap frontBitmap = BitmapFactory.decodeByteArray(UserProfile.getInstance().getSignatureBytes(), 0, UserProfile.getInstance().getSignatureBytes().length);
                frontImage.setImageBitmap(frontBitmap);
            } else {
                frontImage.setImageResource(0);
            }
        } else {
            frontImage.setImageResource(0);
        }

        if (UserProfile.getInstance().getFrontImageIndex() > 0) {
            if (UserProfile.getInstance().getBackImageBytes() != null) {
                Bitmap backBitmap = BitmapFactory.decodeByteArray(UserProfile.getInstance().getBackImageBytes(), 0, UserProfile.getInstance().getBackImageBytes().length);
                backImage.setImageBitmap(backBitmap);
            } else {
                backImage.setImageResource(0);
            }
        } else {
            backImage.setImageResource(0);
        }
    }

    /**
     * Same field copy as the contact entry screen, but here a changed profile or front index also
     * starts its download at once.
     */
    private void handleProfileResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            UserProfile userProfile = (UserProfile) response.getHeaders().get("user");

            UserProfile.getInstance().setSalutation(userProfile.getSalutation());
            UserProfile.getInstance().setPatronymic(userProfile.getPatronymic());
            UserProfile.getInstance().setGender(userProfile.getGender());
            UserProfile.getInstance().setBirthCountry(userProfile.getBirthCountry());
            UserProfile.getInstance().setCity(userProfile.getCity());
            UserProfile.getInstance().setDistrict(userProfile.getDistrict());
            UserProfile.getInstance().setDocumentEntries(userProfile.getDocumentEntries());
            UserProfile.getInstance().setContacts(userProfile.getContacts());
            UserProfile.getInstance().setVerificationStatus(userProfile.getVerificationStatus());
            UserProfile.getInstance().setStreet(userProfile.getStreet());
            UserProfile.getInstance().setPostalCode(userProfile.getPostalCode());
            UserProfile.getInstance().setCheckInfo(userProfile.getCheckInfo());
            UserProfile.getInstance().setConsentGiven(userProfile.isConsentGiven());
            UserProfile.getInstance().setPhoneVerified(userProfile.isPhoneVerified());

            if (UserProfile.getInstance().getProfileImageIndex() != userProfile.getProfileImageIndex()) {
                UserProfile.getInstance().setProfileImageIndex(userProfile.getProfileImageIndex());
                UserProfile.getInstance().setSignatureBytes(null);

                // Passes false, so this download does not chain into loadBackFile.
                loadImage(false);
            }

            if (UserProfile.getInstance().getFrontImageIndex() != userProfile.getFrontImageIndex()) {
                UserProfile.getInstance().setFrontImageIndex(userProfile.getFrontImageIndex());
                UserProfile.getInstance().setBackImageBytes(null);

                loadBackFile();
            }

            if (UserProfile.getInstance().getBackImageIndex() != userProfile.getBackImageIndex()) {
                UserProfile.getInstance().setBackImageIndex(userProfile.getBackImageIndex());
                UserProfile.getInstance().setFaceImageBytes(null);
            }

            HashMap<String, String> appMap = (HashMap<String, String>) response.getHeaders().get("env");

            AppConfig.jalvoLiaToken = appMap.get("jalvoLiaToken");
            AppConfig.jalvoLiaPublicKey = appMap.get("jalvoLiaPublicKey");
            AppConfig.jalvoLiaProductionKey = appMap.get("jalvoLiaProductionKey");

            AppConfig.qbAppId = appMap.get("qbAppId");
            AppConfig.qbAuthKey = appMap.get("qbAuthKey");
            AppConfig.qbAuthSecret = appMap.get("qbAuthSecret");
            AppConfig.qbAccountKey = appMap.get("qbAccountKey");
            AppConfig.qbApiEndpoint = appMap.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = appMap.get("qbChatEndpoint");

            // A profile image that still needs bytes is downloaded with isForced true, so the
            // front-index download follows only after it succeeds; otherwise missing front-index
            // bytes are requested directly.
            if (UserProfile.getInstance().getSignatureBytes() == null && UserProfile.getInstance().getProfileImageIndex() != 0) {
                loadImage(true);
            } else if (UserProfile.getInstance().getBackImageBytes() == null) {
                loadBackFile();
            }

            // Draws with whatever is cached now; each finished download redraws.
            refreshImages();
            refreshViews();

            // The content swap happens once; later fetches update the views in place.
            if (isFirstLoad) {
                scrollView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);

                isFirstLoad = false;
            }
        } else {
            // This failure path passes true for both flags, where the other handlers pass false.
            ProgressDialogManager.getInstance().dismiss();
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", true, true);
        }
    }

    /**
     * Finishes through the base class with a null message.
     */
    private void showEmptyError() {
        showMessageAndFinish(null);
    }

    /**
     * Skips when signature bytes are cached; isForced is only carried through to
     * handleFileResponse.
     */
    private void loadImage(boolean isForced) {
        if (UserProfile.getInstance().getSignatureBytes() == null) {
            JalnevelApi.getInstance(getActivity()).downloadFile(UserProfile.getInstance().getProfileImageIndex(), response -> handleFileResponse(isForced, response));
        }
    }

    private void handleFileResponse(boolean isForced, ApiResponse response) {
        // A response that arrives after the fragment has left its activity is dropped, bytes
        // included.
        if (getActivity() == null)
            return;

        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            UserProfile.getInstance().setSignatureBytes((byte[]) response.getHeaders().get("fileData"));

            refreshImages();
            refreshViews();

            // Only the forced path continues to the front-index download, which keeps the two
            // downloads one after the other.
            if (isForced && UserProfile.getInstance().getBackImageBytes() == null) {
                loadBackFile();
            }
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Stores the front-index bytes and redraws only the images.
     */
    private void handleImageDownloaded(ApiResponse response) {
        if (getActivity() == null)
            return;

        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            UserProfile.getInstance().setBackImageBytes((byte[]) response.getHeaders().get("fileData"));
            refreshImages();
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Both preference flags must be set. If they are, configuration is saved with imagePath and
     * the profile is fetched; if not, the screen finishes with the unavailable message. Runs on
     * every resume.
     */
    private void checkPermissions() {
        if (AppPreferences.getInstance(requireContext()).isSignedUp() && AppPreferences.getInstance(requireContext()).isMtcEnabled()) {
            saveConfiguration(getActivity(), imagePath);
            fetchProfile();
        } else {
            showMessageAndFinish(getString(StringIds.verification_unavailable));
        }
    }
}
