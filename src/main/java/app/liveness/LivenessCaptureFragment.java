package app.liveness;

import com.jalnevel.sdk.unicredit.fragments.setup.FaceScanFragment;

/**
 * The face (liveness) capture of a one-time identification: the face scan screen, started with the
 * session token from the start call and carrying the one-time identification's ids.
 */
public class LivenessCaptureFragment extends FaceScanFragment {

    public int oneTimeIdentificationId, oneTimeScenario;
    public String authToken, externalReferenceId, referenceId;

    public static LivenessCaptureFragment newInstance(int oneTimeIdentificationId, String authToken, String sessionToken,
                                                      String externalReferenceId, String referenceId, int oneTimeScenario) {
        LivenessCaptureFragment fragment = new LivenessCaptureFragment();
        fragment.oneTimeIdentificationId = oneTimeIdentificationId;
        fragment.authToken = authToken;
        fragment.sessionToken = sessionToken;
        fragment.externalReferenceId = externalReferenceId;
        fragment.referenceId = referenceId;
        fragment.oneTimeScenario = oneTimeScenario;
        return fragment;
    }
}
