package app.callbacks;

import hr.telleza.android.jimba.mUCI.bg.prelogin.ExpandState;

/**
 * The interface Pre login callback.
 */
public interface PreloginCallback {
/**
 * Handle prelogin result.
 *
 * @param result the prelogin result
 */
void onPreloginResult(ExpandState result);

/**
 * On retry.
 */
void onRetry();

    /**
     * Handle cancel.
     */
    void onCancel2();
}
