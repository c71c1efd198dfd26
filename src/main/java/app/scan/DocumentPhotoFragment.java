/*
 * Shows a document's front and back photos, decoded from byte arrays held by the UserProfile
 * singleton, and offers a button that opens CameraFragment2 in standalone mode. onCreateView looks
 * up the three views before calling showDocumentImages, so the image fields are set before they
 * are filled. When no back image bytes exist, a placeholder drawable and a visible hint take the
 * back image's place. The home arrow and onOptionalHook both leave by popping the activity's
 * fragment back stack.
 */
package app.scan;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.flow.CameraFragment2;

import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;

import app.country.UserProfile;

import res.DrawableRes;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;

public class DocumentPhotoFragment extends JalnevelBaseFragment {
    public TextView emptyHint;
    public ImageView frontImage;
    public ImageView backImage;

    /**
     * Creating view
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutIds.documentPhoto, container, false);
        setActionBarVisible(true, true);
        setActionBarTitle(getResources().getString(StringIds.documentPhotoTitle));
        setHasOptionsMenu(true);

        emptyHint = view.findViewById(IdRes.emptyHintText);
        frontImage = view.findViewById(IdRes.frontImage);
        backImage = view.findViewById(IdRes.backImage);

        // Showing document images on start
        showDocumentImages();

        ImageButton documentCaptureButton = view.findViewById(IdRes.captureButton);
        documentCaptureButton.setOnClickListener(v -> onCaptureClicked(v));

        return view;
    }

    /**
     * Handle menu events
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            popBackStack();
            // Returns false after popping, so super.onOptionsItemSelected is not consulted for the
            // home item.
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionalHook() {
        popBackStack();
    }

    private void popBackStack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void openPhotoCapture() {
        CameraFragment2 cameraFragment = new CameraFragment2();
        cameraFragment.setStandalone(true);
        showFragment(cameraFragment);
    }

    /**
     * Show document images
     */
    private void showDocumentImages() {
        // Show front image
        frontImage.setImageBitmap(BitmapFactory.decodeByteArray(UserProfile.getInstance().getFrontImageBytes(), 0, UserProfile.getInstance().getFrontImageBytes().length));

        // Show back image
        if (UserProfile.getInstance().getBackImageBytes() != null) {
            // Decodes the whole array, offset 0 to its length; INVISIBLE rather than GONE keeps
            // the hint's layout space so the screen does not shift.
            backImage.setImageBitmap(BitmapFactory.decodeByteArray(UserProfile.getInstance().getBackImageBytes(), 0, UserProfile.getInstance().getBackImageBytes().length));
            emptyHint.setVisibility(View.INVISIBLE);
        } else {
            // With no back image, the placeholder drawable stands in and the hint is shown.
            backImage.setImageResource(DrawableRes.backImagePlaceholder);
            emptyHint.setVisibility(View.VISIBLE);
        }
    }

    private void onCaptureClicked(View view) {
        openPhotoCapture();
    }
}
