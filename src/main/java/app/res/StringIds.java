package app.res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (string) the identification screens use. */
public final class StringIds {

    public static final int camera_permission_denied = R.string.camera_permission_denied;
    public static final int cancel = R.string.cancel;
    public static final int close_button = R.string.close_button;
    public static final int connection_check_message = R.string.connection_check_message;
    public static final int connection_check_title = R.string.connection_check_title;
    public static final int email_hint = R.string.email_hint;
    public static final int email_message = R.string.email_message;
    public static final int email_not_accepted = R.string.email_not_accepted;
    public static final int email_title = R.string.email_title;
    public static final int identification_unavailable = R.string.identification_unavailable;
    public static final int invalid_email = R.string.invalid_email;
    public static final int invalid_phone = R.string.invalid_phone;
    public static final int missing_security_context_message = R.string.missing_security_context_message;
    public static final int missing_security_context_title = R.string.missing_security_context_title;
    public static final int not_enough_storage = R.string.not_enough_storage;
    public static final int permission_screen_title = R.string.permission_screen_title;
    public static final int phone_hint = R.string.phone_hint;
    public static final int phone_message = R.string.phone_message;
    public static final int phone_not_accepted = R.string.phone_not_accepted;
    public static final int phone_title = R.string.phone_title;
    public static final int retry = R.string.retry;
    public static final int storage_permission_denied = R.string.storage_permission_denied;
}
