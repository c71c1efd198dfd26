// Stand-in for the wallet SDK's card-emulation service (com.sybetra.mtp.MeaHceService, the app's default payment
// service): the system hands it a terminal's commands; it passes each to the tree's payment engine
// (CommandRegistry.dispatch) with the context of the card selected for contactless payment and answers with the
// engine's response. No payment kernel: a command the engine holds no processor for answers as the engine answers
// an unknown instruction.
package com.sybetra.mtp;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.sylatix.mchipengine.apduprocessing.CommandRegistry;
import com.sylatix.mchipengine.apduprocessing.ProcessingContext;
import com.sylatix.mchipengine.apduprocessing.StatusResponseFactory;

import engine.error.EngineException;
import engine.error.ErrorCode;
import payment.select.AidSelectProcessor;
import payment.select.CardContext;
import payment.select.ServiceContext;

public class MeaHceService extends HostApduService {
    static {
        // The engine's SELECT processor registers itself with the command registry when its class is loaded.
        try {
            Class.forName(AidSelectProcessor.class.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A terminal is in the field and its session runs on the selected card. */
    private boolean inSession;

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        if (!inSession) {
            CardContext card = MeaTokenPlatform.selectedCardContext();
            if (card == null) {
                return StatusResponseFactory.toResponse(ErrorCode.CONDITIONS_OF_USE_NOT_SATISFIED).getBytes();
            }
            ServiceContext.start(card);
            inSession = true;
        }
        try {
            return CommandRegistry.dispatch(commandApdu, new ProcessingContext(null, ServiceContext.getSessionState()))
                    .buildResponse().getBytes();
        } catch (EngineException e) {
            return StatusResponseFactory.toResponse(e.getErrorCode()).getBytes();
        }
    }

    @Override
    public void onDeactivated(int reason) {
        inSession = false;
    }
}
