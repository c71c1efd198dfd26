package app.config;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Strings of the task screen's dialogs (TaskExecutor). */
public final class StringResources {

    public static final int MSG_OK = R.string.common__btn_ok;
    public static final int MSG_CANCEL = R.string.common__btn_cancel;
    public static final int MSG_CLOSE = R.string.closeButton;
    public static final int MSG_TITLE_WARNING = R.string.common__lbl_warning;
    public static final int MSG_ERROR_GENERIC = R.string.task_msg_error_generic;
    public static final int MSG_ERROR_CODE_FORMAT = R.string.task_msg_error_code_format;
    public static final int MSG_ERROR_FORMAT = R.string.task_msg_error_format;
    public static final int MSG_RETRY_ERROR = R.string.task_msg_retry_error;
    public static final int MSG_RETRY = R.string.task_msg_retry;
    public static final int MSG_UPDATE_TITLE = R.string.task_msg_update_title;
    public static final int MSG_UPDATE_OPTIONAL_MESSAGE = R.string.task_msg_update_optional_message;
    public static final int MSG_UPDATE_REQUIRED_MESSAGE = R.string.task_msg_update_required_message;
    public static final int MSG_UPDATE_NOW = R.string.task_msg_update_now;
    public static final int MSG_LATER = R.string.task_msg_later;

    private StringResources() {
    }
}
