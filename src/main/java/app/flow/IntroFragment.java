/*
 * Shows an intro screen whose continue button opens CameraPermissionFragment with the phone-number
 * hint as flow id and the from-settings flag. Its up button and optional hook both pop back to the
 * VerificationFragment back-stack entry.
 */
package app.flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;

import resources.R;
import app.scan.VerificationFragment;

public class IntroFragment extends JalnevelBaseFragment {

    /**
     * Must be set before the fragment is shown; it is passed on as the flow id.
     */
    public String phoneNumberHint;

    public void setPhoneNumberHint(String phoneNumberHint) {
        this.phoneNumberHint = phoneNumberHint;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);

        inBackground = true;

        setActionBarVisible(true, true);
        setActionBarTitle(getString(R.string.intro_title));

        setHasOptionsMenu(true);

        Button cta = view.findViewById(R.id.continue_button);

        cta.setOnClickListener(this::onContinueClicked);

        return view;
    }

    private void onContinueClicked(View v) {
        openSigningFlow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            popBackStack();

            // Returns false after popping, so the home press is not reported as consumed.
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openSigningFlow() {
        CameraPermissionFragment cameraPermissionFragment = new CameraPermissionFragment();
        cameraPermissionFragment.setFlowId(phoneNumberHint);
        cameraPermissionFragment.setFromSettings(true);

        showFragment(cameraPermissionFragment);
    }

    @Override
    public void onOptionalHook() {
        popBackStack();
    }

    /**
     * With flags 0, popBackStack removes the entries above the one named by VerificationFragment's
     * simple name and keeps that entry itself.
     */
    private void popBackStack() {
        getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class
                .getSimpleName(), 0);
    }
}
