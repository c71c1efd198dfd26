package com.sylatix.mchipengine.apduprocessing;

import engine.error.EngineErrorException;
import engine.error.SimpleEngineException;

/**
 * Classes that implement this interface are responsible for processing a specific Command APDU
 * and generating a Response APDU. The key methods are
 * {@link #process(byte[], ProcessingContext)} and {@link #buildResponse()}.
 * <p>
 * Implementations are instantiated by {@link CommandRegistry#dispatch(byte[],
 * ProcessingContext)} for the INS codes bound with {@link CommandRegistry#register(byte, Class)}.
 */
public interface CommandHandler {

    /**
     * This is the first method to be called on the newly instantiated {@link CommandHandler}.
     * <p>
     * It is for implementations to parse the raw C-ADPU bytes and assemble the response that is to
     * be served by {@link #buildResponse()}.
     *
     * @param capdu  raw bytes of the C-APDU
     * @param ctx    card profile and session state
     * @throws SimpleEngineException
     */
    void process(byte[] capdu, ProcessingContext ctx) throws SimpleEngineException;

    /**
     * This method must deliver a {@link ResponseApdu}, already assembled for sending.
     *
     * @return new Response APDU to be sent back
     * @throws EngineErrorException
     * @throws SimpleEngineException
     */
    ResponseApdu buildResponse() throws EngineErrorException, SimpleEngineException;
}
