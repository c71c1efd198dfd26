/*
 * Base activity for screens that work with a Bluetooth LE device through a bound background
 * service. On each resume, when the subclass's requiresBle() returns true, it starts and binds the
 * BLE service. The connection callback stores the service's BLEWrapper and registers a callback
 * made by the subclass. It then starts a device search if no device is connected, and reports an
 * existing connection straight away. Pause, destroy and back press each release the device.
 * finishBleSetup and ensureBlePermissions check that BLE is supported and switched on; showBleHelp
 * holds the help dialog back through pendingHelp until the activity is resumed.
 */
package com.ralnevio.documentreader.api;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;

import app.result.error.ChipErrorException;
import ble.BleCallback;
import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.common.ble.RegulaBleService;
import permissions.PermissionRequester;
import permissions.PermissionUtils;

public abstract class BleActivity extends BaseDocumentReaderActivity implements DialogInterface.OnDismissListener {
  /**
   * Bundle key written in onSaveInstanceState and read back in onCreate.
   */
  public final String batteryKey = "isBatteryValueRequested";
  /**
   * Main-looper handler; showBleHelp posts the dialog through it so the fragment is shown on a
   * later pass of the main loop.
   */
  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Set only once onServiceConnected has run and cleared on release, so unbindService is called
   * only for a connection that was actually established.
   */
  public boolean bleBound = false;
  /**
   * True between onResume and onPause; showBleHelp defers the dialog while this is false.
   */
  public boolean resumed = false;
  /**
   * Records a help request made while not resumed; onResume consumes it once.
   */
  public boolean pendingHelp = false;
  public boolean batteryValueRequested = false;
  public BTDeviceHelpFragment helpFragment;
  public BLEWrapper bleWrapper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(savedInstanceState != null){
      // A fresh start has no bundle, so the flag keeps its false initial value.
      batteryValueRequested = savedInstanceState.getBoolean(batteryKey);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
    if (pendingHelp) {
      // Cleared before showBleHelp runs, so the deferred request is shown only once.
      pendingHelp = false;
      showBleHelp();
    }
    if (helpFragment != null && helpFragment.isVisible()) {
      helpFragment.updateButtonVisibility();
    }
    if (requiresBle()) {
      // startService keeps the service running after the unbind in onPause, and BIND_AUTO_CREATE
      // creates it if needed; the bind is repeated on every resume because every pause releases
      // it.
      Intent intent = new Intent(this, RegulaBleService.class);
      startService(intent);
      bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A successful return from either of the request codes 196 or 197 runs the setup checks again.
    if ((requestCode == 197 ||
            requestCode == 196) &&
            resultCode == RESULT_OK) {
      finishBleSetup();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with the bind in onResume, so the service connection is dropped on every pause.
    releaseBleDevice();
    resumed = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    releaseBleDevice();
  }

  @Override
  public void onBackPressed() {
    releaseBleDevice();
    // The session is completed with result code 3 before the default back handling closes the
    // activity.
    DocumentReaderSession.getInstance().completeWithResult(3, null);
    super.onBackPressed();
  }

  /**
   * Refreshes the help buttons first, then dismisses the help dialog only when every check in
   * ensureBlePermissions passes. dismissAllowingStateLoss does not throw if the state has already
   * been saved, as it can be when this runs from onActivityResult.
   */
  public final void finishBleSetup() {
    if (helpFragment != null && helpFragment.isVisible()) {
      helpFragment.updateButtonVisibility();
    }
    boolean allPermissionsOk = ensureBlePermissions();
    if (!allPermissionsOk) {
      return;
    }

    if (helpFragment != null && helpFragment.isVisible()) {
      helpFragment.dismissAllowingStateLoss();
    }
  }

  /**
   * Decides whether onResume starts and binds the BLE service at all.
   */
  public abstract boolean requiresBle();

  /**
   * Needs bleWrapper to be set, which happens only in onServiceConnected. A new callback from
   * createBleCallback receives onDeviceConnected(null).
   */
  public void notifyIfConnected() {
    BleCallback callback = createBleCallback();
    if (bleWrapper.isConnected()) {
      callback.onDeviceConnected(null);
    }
  }

  /**
   * Like notifyIfConnected, this reads bleWrapper and so needs the service connection to exist.
   */
  public boolean isSearching() {
    return bleWrapper.getConnectionState() == BLEWrapper.STATE_SEARCHING;
  }

  public abstract BleCallback createBleCallback();

  /**
   * Can be called several times in a row: after the first call, the bound flag and the null check
   * leave later calls doing nothing but logging.
   */
  public void releaseBleDevice() {
    DocumentReaderSession.getInstance().logger.log("completeUsingBleDevice");
    if (bleBound) {
      unbindService(serviceConnection);
      bleBound = false;
    }
    if (bleWrapper != null) {
      bleWrapper.removeCallback(createBleCallback());
    }
    bleWrapper = null;
  }

  /**
   * Checks run in order. Unsupported BLE ends the session with result code 4, and BLE that is
   * switched off shows the help dialog; both return false.
   */
  public boolean ensureBlePermissions() {
    if (!PermissionUtils.isBleSupported(this)) {
      DocumentReaderSession.getInstance().finishWithResult(this, 4, new ChipErrorException(601));
      return false;
    }

    if (!PermissionUtils.isBleEnabled(this)) {
      showBleHelp();
      return false;
    }

    return true;
  }

  public final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      bleBound = true;
      // The cast assumes the binder comes from the BLE service's own LocalBinder.
      RegulaBleService.LocalBinder binder = (RegulaBleService.LocalBinder) service;
      RegulaBleService bleService = binder.getService();
      BleCallback callback = createBleCallback();
      bleWrapper = bleService.getBleWrapper();
      bleWrapper.addCallback(callback);
      // A search is started only when no device is connected; notifyIfConnected then reports a
      // connection that already exists to a fresh callback.
      if (!bleWrapper.isConnected()) {
        bleService.startDeviceSearch();
      }
      notifyIfConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      // The flag is cleared first so that releaseBleDevice does not try to unbind a connection the
      // system has already dropped.
      bleBound = false;
      releaseBleDevice();
    }
  };

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 198:
        // An empty grantResults is handled as a denial when a permission name is given. A cancelled
        // request with no permission names is ignored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          finishBleSetup();
        } else if (permissions.length > 0) {
          PermissionRequester.handleDeniedPermission(this, permissions[0]);
        }
        break;
    }
  }

  public void showBleHelp() {
    // This check and the one inside the runnable are both needed, because the activity can pause
    // between posting and running.
    if (!resumed) {
      pendingHelp = true;
      return;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (!resumed) {
          pendingHelp = true;
          return;
        }
        if (helpFragment == null) {
          helpFragment = new BTDeviceHelpFragment();
        }
        // One fragment instance is reused, and a dialog that is already added or visible is not
        // shown a second time.
        if (helpFragment.isVisible() || helpFragment.isAdded()) {
          return;
        }
        helpFragment.showNow(getSupportFragmentManager(), "");
      }
    });
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Dialog dismissal is forwarded to onDialogDismissed.
    onDialogDismissed();
  }

  /**
   * Bands are 80 and above full, 61–79 high, 41–60 medium and 21–40 low; anything below 21,
   * including negative values, is critical. For example, 61 gives high and 60 gives medium.
   */
  public void setBatteryIcon(int batteryValue, ImageView batteryIcon) {
    if (batteryIcon == null)
      return;

    if (batteryValue >= 80) {
      batteryIcon.setImageResource(ResIds.batteryFull);
    } else if (batteryValue >= 61) {
      batteryIcon.setImageResource(ResIds.batteryHigh);
    } else if (batteryValue >= 41) {
      batteryIcon.setImageResource(ResIds.batteryMedium);
    } else if (batteryValue >= 21) {
      batteryIcon.setImageResource(ResIds.batteryLow);
    } else {
      batteryIcon.setImageResource(ResIds.batteryCritical);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Writes true under batteryKey, so a recreated activity starts with batteryValueRequested set.
    outState.putBoolean(batteryKey, true);
  }
}
