package com.sylatix.mchipengine.apduprocessing;

import engine.error.EngineErrorException;
import engine.error.EngineRuntimeException;
import engine.error.ErrorCode;
import engine.error.SimpleEngineException;

import java.util.HashMap;
import java.util.Map;

/**
 * The routing mechanism for C-APDU commands: maps INS codes to classes implementing
 * {@link CommandHandler}.
 */
public abstract class CommandRegistry {

    public static final int[] sDefaults = {
            0x01,
    };

    public static Map sSupportedCommands = new HashMap<>();

    /**
     * Dispatches a {@link CommandHandler} corresponding to the incoming C-ADPU and lets it
     * process the command.
     *
     * @param capdu  raw bytes of the entire C-APDU
     * @param ctx    card profile and session state
     * @return the handler that processed the command
     * @throws SimpleEngineException an error ready for serving in the Response APDU
     * @throws EngineErrorException if the handler class cannot be instantiated
     */
    public static CommandHandler dispatch(byte[] capdu, ProcessingContext ctx) throws
            EngineErrorException, SimpleEngineException {
        CommandHandler cmdHandler;
        try {
            // The INS byte is boxed to Byte for the lookup, so only keys added through register,
            // which boxes the same way, will match.
            final byte ins = capdu[Iso7816.INS_OFFSET];
            // An unknown INS makes get return null, and calling newInstance on it throws the
            // NullPointerException mapped below. Handler classes need an accessible no-argument
            // constructor.
            cmdHandler = (CommandHandler) ((Class) sSupportedCommands.get(ins)).newInstance();
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            // sSupportedCommands does not contain the INS, or capdu is null or too short
            throw new SimpleEngineException(ErrorCode.INSTRUCTION_CODE_NOT_SUPPORTED);
        } catch (InstantiationException | IllegalAccessException e) { // cannot instantiate class
            ProcessingContext.getLogger().e(e, "Unable to assign the Command Handler for C-APDU");
            throw new EngineErrorException(ErrorCode.UNEXPECTED_ERROR);
        }
        try {
            // Each dispatch creates a fresh handler, so any state kept between process and
            // buildResponse belongs to one command only.
            cmdHandler.process(capdu, ctx);
            return cmdHandler;
        } catch (ArrayIndexOutOfBoundsException e) {
            /* When the concrete command handler tries to read beyond the end of the C-APDU,
               this exception is thrown.
             */
            throw new SimpleEngineException(ErrorCode.INVALID_LC_BYTE);
        }
    }

    /**
     * Registers a class to respond to incoming C-APDU INS codes.
     *
     * @param ins code of the INS byte for C-APDU command
     * @param cls concrete class implementing {@link CommandHandler} to receive the new binding
     * @throws EngineRuntimeException if the INS code is already registered
     */
    public static void register(byte ins, Class cls) {
        // The first binding wins, and nothing here replaces or removes one.
        if (sSupportedCommands.containsKey(ins)) {
            throw new EngineRuntimeException(
                    String.format("INS %02X already registered in sSupportedCommands", ins)
            );
        }

        sSupportedCommands.put(ins, cls);
    }

    protected CommandRegistry() {
    }
}
