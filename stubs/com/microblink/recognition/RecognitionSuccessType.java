// Stand-in for Microblink's outcome of one recognition.
package com.microblink.recognition;

public enum RecognitionSuccessType {
    UNSUCCESSFUL, PARTIAL, SUCCESSFUL, STAGE_SUCCESSFUL
}
