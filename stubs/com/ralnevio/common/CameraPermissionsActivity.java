// Stand-in for the document-reader SDK's CameraPermissionsActivity (its core is not served).
package com.ralnevio.common;

public class CameraPermissionsActivity extends android.app.Activity {
}
