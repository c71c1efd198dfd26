// Stand-in for Microblink's recognition-progress callback.
package com.microblink.recognition.callback;

import com.microblink.recognition.RecognitionSuccessType;

public interface RecognitionProcessCallback {
    void onRecognitionDone(RecognitionSuccessType successType);
}
