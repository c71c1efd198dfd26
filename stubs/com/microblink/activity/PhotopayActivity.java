// Stand-in for Microblink's payment-slip scan screen (its camera and UI layers are not served):
// a screen that closes at once without a result.
package com.microblink.activity;

import android.app.Activity;
import android.os.Bundle;

public class PhotopayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
