// Stand-in for Microblink's native side of the classifier callback: hands the status on.
package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.entities.recognizers.classifier.ClassifierCallback;

class NativeClassifierCallback {
    final ClassifierCallback mClassifierCallback;

    NativeClassifierCallback(ClassifierCallback callback) {
        mClassifierCallback = callback;
    }

    void onDocumentSupportStatus(boolean supported) {
        mClassifierCallback.onDocumentSupportStatus(supported);
    }
}
