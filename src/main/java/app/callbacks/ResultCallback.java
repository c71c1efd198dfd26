package app.callbacks;

import com.jalnevel.sdk.unicredit.models.JalnevelChangeSecurityContextResult;

/** Receives the outcome of a security context change. */
public interface ResultCallback {
    void onSecurityContextResult(JalnevelChangeSecurityContextResult result);
}
