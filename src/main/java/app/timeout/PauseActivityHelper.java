package app.timeout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.AppConstants;
import app.config.AppHost;

/**
 * The type Pause activity helper.
 * <p>
 * Runs an action when the timeout broadcast is received.
 */
public class PauseActivityHelper {

    /**
     * Create pause activity helper.
     *
     * @param activity  the activity
     * @param runAction the run action
     * @return the pause activity helper
     */
    public static PauseActivityHelper create(Activity activity, TimeoutAction runAction) {
        // Opens the login screen through the AppHost.LOGIN_ACTION intent action rather than an
        // explicit activity class.
        return new PauseActivityHelper(activity, runAction, AppHost.LOGIN_ACTION);
    }

    /**
     * The Activity.
     */
    public Activity activity = null;

    /**
     * The Login activity.
     */
    public String loginActivity = null;

    /**
     * The Timeout action.
     */
    public TimeoutAction timeoutAction = new TimeoutAction() {
        @Override
        public void run() {
            // Finish current activity
            try {
                // Finishing comes before the top check. Any exception is swallowed, so the login
                // step below still runs if finish() throws.
                activity.finish();

            } catch (Exception e) {
              e.getMessage();
            }

            // The default action relies on this cast. The constructor guarantees
            // TopActivityChecker whenever this default is kept.
            if ((!((TopActivityChecker) activity).isOnTop())) {
                if (AppConstants.sdkEnabled) {
                    String message = "Activity " + loginActivity + " is on top. Running login!";
                }

                // Open login
                Intent intent = new Intent(loginActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    };

    /**
     * The Timeout receiver.
     */
    public BroadcastReceiver timeoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the same action registered in the constructor's IntentFilter triggers the
            // timeout action.
            if ((intent.getAction().equals((".EVENT_ON_TIMEOUT"))))
                timeoutAction.run();
        }
    };

    /**
     * The receiver is registered as soon as the helper is built. Each instance needs a matching
     * unregister() call.
     */
    public PauseActivityHelper(Activity activity, TimeoutAction timeoutAction, String loginActivity) {
        // The check fails only when both conditions hold: no custom action is given and the
        // activity lacks TopActivityChecker. A custom action never reaches the cast.
        if (!(activity instanceof TopActivityChecker) && timeoutAction == null)
            throw new RuntimeException("Activity must implement PauseActivityInterface!!!!");

        this.activity = activity;
        this.loginActivity = loginActivity;

        // A null argument keeps the default finish-and-login action.
        if (timeoutAction != null)
            this.timeoutAction = timeoutAction;

        // Register timeout receiver
        LocalBroadcastManager.getInstance(activity).registerReceiver(this.timeoutReceiver, new IntentFilter(".EVENT_ON_TIMEOUT"));
    }

    /**
     * Unregister.
     */
    public void unregister() {
        // Unregister timeout receiver
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(timeoutReceiver);
    }

    /**
     * The interface Timeout action.
     */
    public interface TimeoutAction {
        /**
         * Run.
         */
        void run();
    }

}
