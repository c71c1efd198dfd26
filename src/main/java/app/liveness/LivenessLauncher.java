package app.liveness;

import app.country.VerificationResult;

/**
 * The one-time identification screen as the activity starts it: built from the checked input (external
 * reference id, scenario) and the access token. The identification id and reference id are not in the
 * input; they keep the defaults OneTimeIdentificationFragment reads for missing keys.
 */
public class LivenessLauncher extends OneTimeIdentificationFragment {

    public static LivenessLauncher create(VerificationResult input, String accessToken) {
        LivenessLauncher fragment = new LivenessLauncher();
        fragment.setArguments(newInstance(0, accessToken, input.getRequestId(), null, input.getStatusCode()).getArguments());
        return fragment;
    }
}
