/*
 * Shows a full-screen help dialog for connecting a Bluetooth device, with three bullet-marked
 * steps and buttons to open Bluetooth settings, open location settings or request the scanning
 * permission. When the view is built, each button is hidden if its condition already holds. All
 * texts come from DocumentReaderSession's string resolution. If the host activity implements
 * DialogInterface.OnDismissListener, it is told when the dialog closes; the link is made in
 * onAttach and dropped in onDetach.
 */
package com.ralnevio.documentreader.api;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.Reference;

import device.PermissionChecker;
import permissions.PermissionRequester;
import permissions.PermissionUtils;

import app.ui4.ColorIds;
import resources.StringIds;

public class BTDeviceHelpFragment extends DialogFragment {
    public Button bluetoothSettingsButton;
    public Button locationSettingsButton;
    public Button permissionButton;
    /**
     * Holds the host activity to notify on dismiss. It stays null when the activity does not
     * implement the listener, and it is cleared on detach.
     */
    @Nullable
    public DialogInterface.OnDismissListener mDismissListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The instanceof check lets activities that are not listeners host the dialog without a
        // ClassCastException.
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof DialogInterface.OnDismissListener) {
            mDismissListener = (DialogInterface.OnDismissListener) currentActivity;
        }

        // This runs only when the session holds a context reference, and the object it refers to
        // may already be null if the reference was cleared.
        Reference contextRef = DocumentReaderSession.getInstance().contextRef;
        if (contextRef != null) {
            android.support.v4.media.a_2.a(contextRef.get());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, StringIds.stringErrorMessage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.bluetoothHelp, container);

        TextView titleText = view.findViewById(ViewIds.titleText);
        TextView stepOneText = view.findViewById(ViewIds.stepOneText);
        TextView stepTwoText = view.findViewById(ViewIds.stepTwoText);
        TextView stepThreeText = view.findViewById(ViewIds.stepThreeText);

        bluetoothSettingsButton = view.findViewById(ViewIds.bluetoothSettingsButton);
        Context viewContext = view.getContext();
        bluetoothSettingsButton.setText(DocumentReaderSession.getInstance().resolveString(viewContext, null, StringResourceIds.bluetoothButtonText));
        bluetoothSettingsButton.setOnClickListener(this::openBluetoothSettings);
        permissionButton = view.findViewById(ViewIds.permissionButton);
        permissionButton.setText(DocumentReaderSession.getInstance().resolveString(viewContext, null, StringResourceIds.permissionButtonText));
        permissionButton.setOnClickListener(this::requestPermission);
        locationSettingsButton = view.findViewById(ViewIds.locationSettingsButton);
        locationSettingsButton.setText(DocumentReaderSession.getInstance().resolveString(viewContext, null, StringResourceIds.locationButtonText));
        locationSettingsButton.setOnClickListener(this::openLocationSettings);
        // Must run after all three buttons are assigned, because it dereferences each of them. If
        // the fragment has no activity yet, all buttons keep their inflated visibility.
        updateButtonVisibility();
        ImageButton closeButton = view.findViewById(ViewIds.closeButton);
        closeButton.setOnClickListener(this::closeDialog);

        titleText.setText(DocumentReaderSession.getInstance().resolveString(viewContext, null, StringResourceIds.helpTitle));
        stepOneText.setText(DocumentReaderSession.getInstance().resolveString(viewContext, null, StringResourceIds.helpStepOne));
        // Each highlightFirstChar call follows its setText, because it wraps whatever text the
        // view currently holds.
        highlightFirstChar(stepOneText);
        stepTwoText.setText(DocumentReaderSession.getInstance().resolveString(viewContext, null, StringResourceIds.helpStepTwo));
        highlightFirstChar(stepTwoText);
        stepThreeText.setText(DocumentReaderSession.getInstance().resolveString(viewContext, null, StringResourceIds.helpStepThree));
        highlightFirstChar(stepThreeText);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so that a dismiss arriving after detach does not call back into the old
        // activity.
        mDismissListener = null;
    }

    public final void closeDialog(View view) {
        dismiss();
    }

    public final void openLocationSettings(View view) {
        PermissionUtils.openLocationSettings(getActivity());
    }

    public final void requestPermission(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // On API S and later the BLUETOOTH_SCAN permission is requested, and on earlier versions
        // fine location. updateButtonVisibility checks the same permission, so the button hides
        // once the permission requested here has been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionRequester.requestPermission(activity, Manifest.permission.BLUETOOTH_SCAN);
        } else {
            PermissionRequester.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // MATCH_PARENT on both axes makes the dialog window fill the screen. This is done in
            // onStart, when the dialog and its window are available.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void highlightFirstChar(TextView tv) {
        // The span covers only the range 0 to 1, so the text must have at least one character or
        // setSpan throws. The first character is drawn with a bullet span in the text colour.
        BulletPointSpan bulletSpan = new BulletPointSpan(10, 20, getContext().getResources().getColor(ColorIds.colorText));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tv.getText());
        stringBuilder.setSpan(bulletSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(stringBuilder);
    }

    public void updateButtonVisibility() {
        if (getActivity() == null)
            return;

        // Each button shows only while its condition is unmet: Bluetooth off, location off, or the
        // version-specific permission not granted.
        bluetoothSettingsButton.setVisibility(PermissionUtils.isBluetoothEnabled(getActivity()) ? View.GONE : View.VISIBLE);
        locationSettingsButton.setVisibility(PermissionUtils.isLocationEnabled(getActivity()) ? View.GONE : View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionButton.setVisibility(PermissionChecker.isPermissionGranted(getActivity(), Manifest.permission.BLUETOOTH_SCAN) ? View.GONE : View.VISIBLE);
        } else {
            permissionButton.setVisibility(PermissionChecker.isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ? View.GONE : View.VISIBLE);
        }
    }

    public final void openBluetoothSettings(View view) {
        PermissionUtils.openBluetoothSettings(getActivity());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Forwarded after the base class has handled the dismiss, and only while a listening
        // activity is attached.
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        View view = getView();
        if (view == null) {
            return;
        }

        // These flags hide the status and navigation bars and lay content out behind them. Setting
        // them in onResume applies them again each time the dialog returns to the foreground.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
