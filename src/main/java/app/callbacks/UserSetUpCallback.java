package app.callbacks;

import com.jalnevel.sdk.unicredit.models.JalnevelUserSetUpOnlineResult;

/** Receives the outcome of setting the user up online. */
public interface UserSetUpCallback {
    void onUserSetUpResult(JalnevelUserSetUpOnlineResult result);
}
