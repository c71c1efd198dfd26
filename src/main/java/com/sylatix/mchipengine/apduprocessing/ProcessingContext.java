package com.sylatix.mchipengine.apduprocessing;

import credentials.CardCredentials;
import logging.Logger;
import app.payment.state.ApduSessionState;
import support.DefaultLogger;

/**
 * A companion to {@link CommandRegistry} class; instances amount to an envelope of the objects
 * that the engine needs to process a C-APDU: the {@link CardCredentials} and the
 * {@link ApduSessionState}. It also holds the logger shared by the engine.
 */
public final class ProcessingContext {

    // Holds the card profile.
    public CardCredentials profile;

    // Holds the context associated with the communication session.
    public ApduSessionState context;

    public static Logger sLogger;

    public ProcessingContext(CardCredentials profile, ApduSessionState context) {
        this.profile = profile;
        this.context = context;
    }

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    /**
     * This creates a DefaultLogger on first use if none was set. CommandApdu captures the logger
     * at construction, so a later setLogger does not reach commands that already exist.
     */
    public static Logger getLogger() {
        if (sLogger == null) {
            sLogger = new DefaultLogger("MChip");
        }

        return sLogger;
    }

    public final ApduSessionState getContext() {
        return context;
    }

    public final CardCredentials getProfile() {
        return profile;
    }
}
