// Stand-in for the document-reader SDK's camera-permission screen (not served): asks for the
// camera permission, then opens the capture screen named by "camActivityType" with the same
// extras; without the permission it closes.
package com.ralnevio.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CameraPermissionsActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCapture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCapture();
        } else {
            finish();
        }
    }

    private void openCapture() {
        Class<?> target = (Class<?>) getIntent().getSerializableExtra("camActivityType");
        if (target != null) {
            Intent intent = new Intent(this, target);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        finish();
    }
}
