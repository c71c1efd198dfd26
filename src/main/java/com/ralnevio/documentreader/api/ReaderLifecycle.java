package com.ralnevio.documentreader.api;

import valvono.processing.Certificate2;

/**
 * Lifecycle operations of the DocumentReader library
 */
public interface ReaderLifecycle {

    /**
     * @return true if DocumentReader library has been successfully initialized.
     */
    boolean isInitialized();

    /**
     * @param logEnabled log file creating control
     */
    void setLogEnabled(Boolean logEnabled);

    /**
     * canStartRecognition calls this before each new recognition.
     */
    void cancelRecognition();

    /**
     * @return Certificate2 with current recognition parameters.
     */
    Certificate2 getRecognitionParams();
}
