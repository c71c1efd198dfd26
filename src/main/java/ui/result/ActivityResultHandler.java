/*
 * Declares one callback receiving a result Intent, the FragmentActivity handling it and an
 * ActionHandler.
 */
package ui.result;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.action.ActionHandler;

public interface ActivityResultHandler {
    void handleResult(Intent data, FragmentActivity activity, ActionHandler actionHandler);
}
