package app.config;

import app.pin2.KeyDeriver;

/**
 * The application as the token session's host: the intent actions its screens start and the members the
 * task screen and the session owner (ApplicationProxy) call.
 */
public interface AppHost extends KeyDeriver {

    /** Starts the app again after a fatal error. */
    String ACTION_RESTART = "hr.telleza.android.ACTION_RESTART";

    /** Opens the login screen. */
    String ACTION_LOGIN = "hr.telleza.android.ACTION_LOGIN";

    /** Opens the login screen after a session timeout. */
    String LOGIN_ACTION = ACTION_LOGIN;

    void startTimeout();

    long getSessionTimeout();

    String getSkipUpdate();

    String getCurrentUser();

    void logout();

    void resetToken();

    void resetTasks();

    void clearState();
}
