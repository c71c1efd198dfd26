/*
 * Activity that runs a TaskSource registered under an int id in the static tasks array and turns
 * the task's result Intent into dialogs or an activity result. onCreate reuses a source retained
 * across a configuration change, or looks one up by the TASK_EXECUTOR_TASK extra and starts it.
 * handleTaskStatus maps the status code to dialog ids 1 to 4, or to version dialogs 6 and 7
 * through handleVersionInfo. Dialog 0 offers retry or cancel. The dialog buttons end in
 * finishWithInput, finish, or finish plus logout. finish removes the task from the registry, and
 * the paused flag set by onPause and onResume drives isOnTop and the timeout run.
 */
package hr.telleza.android.tasks;

import app.timeout.PauseActivityHelper;
import app.timeout.TopActivityChecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;

import hr.telleza.android.remoting.open.VersionInfo;

import app.config.StringResources;

import app.config.AppHost;

import app.config.AppConstants;

import app.errors.ErrorClassifier;

import app.task.TaskToken;

public class TaskExecutor extends Activity implements TopActivityChecker, PauseActivityHelper.TimeoutAction {

	/**
	 * Static and shared by all instances; when false, every dialog built in onCreateDialog has a
	 * null title.
	 */
	public static boolean showDetails = false;
	
	public abstract static class TaskSource {

		// No token is kept for a task source.
		public static TaskToken getToken(TaskSource source) {
			return null;
		}
		
		public abstract void start(TaskExecutor executor, TaskToken s);

		public abstract void setStatusCode(int statusCode);

		public abstract void setStatusMessage(CharSequence message);

		public abstract CharSequence getErrorMessage();

		public abstract CharSequence getAlternateMessage();

		public abstract CharSequence getDefaultMessage();

		public abstract int getStatusCode();

		public abstract Intent getResultIntent();

		public abstract void attach(TaskExecutor executor);

		public abstract void setVersionInfo(VersionInfo versionInfo);

		public abstract void setWaiting(boolean status);

		public abstract VersionInfo getVersionInfo();

		public abstract void reset();

	}

	/**
	 * Raw map from task id to TaskSource, shared process-wide; onCreate reads an entry and finish
	 * removes it.
	 */
	public static SparseArray tasks = new SparseArray();

	public static int taskCounter = 0;

	public PauseActivityHelper taskController;


	public Dialog currentDialog = null;

	/**
	 * Starts as true, becomes false in onResume and true again in onPause.
	 */
	public boolean paused = true;

	public AppHost app;
	public TaskSource taskSource;

	/**
	 * Swallows any Throwable from dismiss, so dismissing a dialog whose window is already gone
	 * does not crash.
	 */
	public static void dismissQuietly(DialogInterface dialog) {
		if (dialog == null) return;

		try {
			dialog.dismiss();
		} catch (Throwable e) {
		}
	}

	public static void dismissDialog(DialogInterface dialog) {
		dismissQuietly(dialog);
	}

	@Override
	public void run() {
		// Called as the timeout action. isOnTop returns paused, so the login intent is started
		// only while paused is false, that is, between onResume and onPause.
		finish();
		if (!isOnTop()) {
			Intent intent = new Intent(AppHost.ACTION_LOGIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	@Override
	public boolean isOnTop() {
		return paused;
	}

	public final boolean handleVersionInfo(Intent intent) {
		VersionInfo versionInfo = (VersionInfo) intent.getParcelableExtra("hr.telleza.android.REMOTING_RESPONSE_VERSION");
		// Stored even when the extra is absent, so a null here replaces any earlier version info.
		taskSource.setVersionInfo(versionInfo);
		
		if (versionInfo != null) {
			// Status 2 shows dialog 6 and status 1 may show dialog 7; a shown dialog reports the
			// response as handled. Otherwise false is returned so normal status
			// handling goes on.
			if (2 == versionInfo.getVersionStatus()) {
				// getVersionStatus unboxes the status, so a VersionInfo with a null status throws
				// here.
				showDialog(6);
				return true;
			}
			if (1 == versionInfo.getVersionStatus()) {
				String currentUser = app.getCurrentUser();
				if (currentUser == null || !currentUser.equals(currentUser)) {
					showDialog(7);
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Builds the dialog without showing it; onCreateDialog returns it, so the activity manages
	 * showing and removing it.
	 */
	public Dialog createPositiveNegativeDialog(CharSequence title, CharSequence message, boolean cancellable, CharSequence positive, OnClickListener pl, CharSequence negative, OnClickListener nl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(cancellable);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positive, pl);
		builder.setNegativeButton(negative, nl);
		return builder.create();
	}

	@Override
	public void finish() {
		// A missing extra gives -1; SparseArray.remove does nothing for an absent key.
		tasks.remove(getIntent().getIntExtra("hr.telleza.android.TASK_EXECUTOR_TASK", -1));
		
		if(getApplication () instanceof AppHost){
			app.resetTasks();
		}

		super.finish();
	}

	public Dialog createPositiveNegativeDialogAlt(CharSequence title, CharSequence message, boolean cancellable, CharSequence positive, OnClickListener pl, CharSequence negative,OnClickListener nl){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(cancellable);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positive, pl);
		builder.setNegativeButton(negative, nl);
		return builder.create();
	}
	
	public Dialog createThreeButtonDialog(CharSequence title, CharSequence message, boolean cancellable, CharSequence positive, OnClickListener pl, CharSequence neutral, OnClickListener nel, CharSequence negative, OnClickListener nl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(cancellable);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positive, pl);
		builder.setNeutralButton(neutral, nel);
		builder.setNegativeButton(negative, nl);
		return builder.create();
	}

	public Dialog createSingleButtonDialog(CharSequence title, CharSequence message, boolean cancellable, CharSequence positive, OnClickListener pl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(cancellable);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positive, pl);
		return builder.create();
	}

	/**
	 * A null intent skips setResult, so the result stays whatever was set before, RESULT_CANCELED
	 * from onCreate unless changed.
	 */
	public void finishWithInput(Intent intent) {
		app.resetTasks();
		if (intent != null) {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("TASK_EXECUTOR_COPY_INPUT_INTENT_TO_RESULT=")
						.append(getIntent().getBooleanExtra("hr.telleza.android.TASK_EXECUTOR_COPY_INPUT_INTENT_TO_RESULT", true));
			}
			// Defaults to true. Intent.fillIn merges the launching intent into the result, and
			// FILL_IN_DATA lets its data URI replace one already set.
			if (getIntent().getBooleanExtra("hr.telleza.android.TASK_EXECUTOR_COPY_INPUT_INTENT_TO_RESULT", true)) {
				intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
			}
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	public void handleTaskStatus(Intent data, boolean canceled, boolean autologout) {
		// Waiting ends before any branch, including the canceled one.
		taskSource.setWaiting(false);
		if (!canceled) {
			String statusMessage = data.getStringExtra("hr.telleza.android.TASK_STATUS_MESSAGE");
			int statusCode = data.getIntExtra("hr.telleza.android.TASK_STATUS", -1);

			taskSource.setStatusMessage(statusMessage);
			taskSource.setStatusCode(statusCode);

			// Version checks run only when autologout is true; a shown version dialog ends the
			// handling here.
			if (autologout) {
				if (handleVersionInfo(data)) return;
			}
			
			// No message with a recoverable (connection) code or 999, 111 or 112: dialog 4 when a recoverable
			// code has an alternate message, otherwise the result is returned at once.
			if (statusMessage == null && (ErrorClassifier.isRecoverable(statusCode) || statusCode == 999 || statusCode == 111 || statusCode == 112)) {
				if (ErrorClassifier.isRecoverable(statusCode) && taskSource.getAlternateMessage() != null) {
					showDialog(4);
				}
				else {
					finishWithInput(data);
				}
				return;
			}
			else {
				// Traced: codes 0, 999 and 111 give dialog 1; 112 and 113 give dialog 3; any other
				// code gives dialog 2, with the message wrapped by MSG_ERROR_FORMAT. For example,
				// status 42 with the message "Timeout" shows dialog 2 with the formatted text.
				// Codes 999, 111 and 112 reach this point only when they come with a message.
				int result = 2;
				if (statusCode != 0 && statusCode != 999 && statusCode != 111) {
					if (statusCode == 112 || statusCode == 113) {
						result = 3;
					}
					else {
						result = 2;
						statusMessage = getString(StringResources.MSG_ERROR_FORMAT, statusMessage);
					}
				}
				else {
					result = 1;
				}
				// Codes 39, 32 and 5 also clear the app state before the dialog is shown.
				if (statusCode == 39 || statusCode == 32 || statusCode == 5) {
					app.clearState();
				}
				// Stored again because the message may have been reformatted above; onCreateDialog
				// reads it through the source's getters.
				taskSource.setStatusMessage(statusMessage);
				taskSource.setStatusCode(statusCode);
				showDialog(result);
				return;
			}
		}
		else {
			// Canceled: the status is forced to 999 with no message, and finishWithInput(null)
			// leaves the activity result unset. The edits to data affect only code that holds the
			// same Intent.
			if (data.hasExtra("hr.telleza.android.TASK_STATUS_MESSAGE")) {
				data.removeExtra("hr.telleza.android.TASK_STATUS_MESSAGE");
			}
			data.putExtra("hr.telleza.android.TASK_STATUS", 999);
			taskSource.setStatusMessage(null);
			taskSource.setStatusCode(999);
			finishWithInput(null);
		}
		return;
	}

	/**
	 * Failures are swallowed, so removing an id that was never shown does not stop the caller's
	 * later steps.
	 */
	public final void dismissDialogById(int id) {
		try {
			removeDialog(id);
		} catch (Throwable e) {
		}
	}
	
	public static void dismissDialogOf(TaskExecutor activity, int id) {
		activity.dismissDialogById(id);
	}

	/**
	 * Calls start again on the same source with a null token; dialog 0's retry button uses this.
	 */
	public void stopTask() {
		taskSource.start(TaskExecutor.this, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created first and unregistered in onDestroy.
		taskController = PauseActivityHelper.create(this, this);

		app = (AppHost) getApplication();

		// Default result, so any path that finishes without its own setResult reports
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		// After a configuration change, the source returned by onRetainNonConfigurationInstance
		// comes back here and is re-attached without being started again.
		taskSource = (TaskSource) getLastNonConfigurationInstance();
		if (taskSource != null) {
			taskSource.attach(this);
			return;
		}
		// A missing extra gives -1; with no registered source, the activity closes at once.
		taskSource = (TaskSource) tasks.get(getIntent().getIntExtra("hr.telleza.android.TASK_EXECUTOR_TASK", -1));
		if (taskSource == null) {
			finish();
			return;
		}
		taskSource.start(this, TaskSource.getToken(taskSource));
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
		case 2:
		case 3:
		case 4:
			// Dialog 4 shows the alternate message, and dialogs 1 to 3 show the error message; all
			// four get the same single OK button.
			CharSequence errorMessage = id == 4 ? taskSource.getAlternateMessage() : taskSource.getErrorMessage();
			
			String title = null;
			if (showDetails) {
				switch (id) {
				case 1:
				
					title = getString(StringResources.MSG_ERROR_GENERIC);
					break;
				case 2:
					title = getString(StringResources.MSG_ERROR_CODE_FORMAT, taskSource.getStatusCode());
					break;
				case 3:
					title = getString(StringResources.MSG_RETRY_ERROR);
					break;
				case 4:
					title = getString(StringResources.MSG_ERROR_GENERIC);
					break;
				}
			}

			// Not cancelable, so OK is the only way out. It removes dialogs 1 to 4 and returns the
			// source's result intent.
			dialog = createSingleButtonDialog(title, errorMessage, false, getString(StringResources.MSG_OK), new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dismissDialogOf(TaskExecutor.this, 4);
					dismissDialogOf(TaskExecutor.this, 1);
					dismissDialogOf(TaskExecutor.this, 2);
					dismissDialogOf(TaskExecutor.this, 3);
					finishWithInput(taskSource.getResultIntent());

				}
			});
			break;
		case 0:
			CharSequence message = taskSource.getDefaultMessage();
			String message0Title = null;
			if (showDetails) message0Title = getString(StringResources.MSG_TITLE_WARNING);

			dialog = createPositiveNegativeDialog(message0Title,

			message, false, getString(StringResources.MSG_RETRY), new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dismissDialogOf(TaskExecutor.this, 0);
					stopTask();
				}
			},

			getString(StringResources.MSG_CANCEL), new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(dialog);
					dismissDialogOf(TaskExecutor.this, 0);
					Intent intent = new Intent();
					intent.putExtra("hr.telleza.android.TASK_STATUS", -1);
					// Result code 2 falls in the user range, above RESULT_FIRST_USER, so callers
					// can tell it apart from RESULT_OK and RESULT_CANCELED.
					setResult(2, intent);
					finish();
				}
			});

			break;
		case 6:
			String updateTitle1 = getString(StringResources.MSG_UPDATE_TITLE);
			String message1 = null;
			VersionInfo versionInfo1 = taskSource.getVersionInfo();
			// A message from the server version info takes precedence over the built-in resource
			// text.
			if (versionInfo1 != null && versionInfo1.getMessage() != null) {
				message1 = versionInfo1.getMessage();
			}
			else {
				message1 = getString(StringResources.MSG_UPDATE_OPTIONAL_MESSAGE);
			}


		dialog = createPositiveNegativeDialogAlt(updateTitle1, message1, true, getString(StringResources.MSG_UPDATE_NOW),

		new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				final String appPackageName = AppConstants.appId;
				Intent intent = new Intent(Intent.ACTION_VIEW);
			    // Opens the store page for AppConstants.appId. The catch covers the case where no
			    // app can handle the market URI, so finish and logout still run.
			    intent.setData(Uri.parse("market://details?id=" + appPackageName));
			    try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			    setResult(RESULT_CANCELED);
				finish();
				app.logout();
			}

		},

		getString(StringResources.MSG_CLOSE), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setResult(RESULT_CANCELED);
				finish();
				app.logout();
			}
		});
			break;
		case 7:
			String updateTitle = getString(StringResources.MSG_UPDATE_TITLE);
			String message2 = null;
			VersionInfo versionInfo2 = taskSource.getVersionInfo();
			if (versionInfo2 != null && versionInfo2.getMessage() != null) {
				message2 = versionInfo2.getMessage();
			}
			else {
				message2 = getString(StringResources.MSG_UPDATE_REQUIRED_MESSAGE);
			}


		dialog = createThreeButtonDialog(updateTitle, message2, true, getString(StringResources.MSG_UPDATE_NOW),

		new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				final String appPackageName = AppConstants.appId;
				Intent intent = new Intent(Intent.ACTION_VIEW);
			    intent.setData(Uri.parse("market://details?id=" + appPackageName));
			    try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			    setResult(RESULT_CANCELED);
				finish();
				app.logout();
			}

		},
		
		getString(StringResources.MSG_LATER), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
		    	dismissDialogOf(TaskExecutor.this, 7);				
				// Later handles the stored result again with autologout false, so the version
				// check is skipped and the normal status dialogs follow.
				handleTaskStatus(taskSource.getResultIntent(), false, false);
			}
		},

		
			getString(StringResources.MSG_CLOSE), new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					setResult(RESULT_CANCELED);
					finish();
					app.logout();
				}
			});
			break;
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		taskController.unregister();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed, so it has no effect while this activity is shown.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		paused = false;

		super.onResume();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Any current dialog is dismissed before recreation; the returned source comes back
		// through getLastNonConfigurationInstance in onCreate.
		if (currentDialog != null) {
			dismissQuietly(currentDialog);
		}
		return taskSource;
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}
}
