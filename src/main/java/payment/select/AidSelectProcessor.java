/*
 * Handles the SELECT command. It turns the raw bytes into a SelectCommandApdu. It then compares
 * the requested file name with the PPSE identifier and with the primary and alternate AIDs of the
 * profile set, and the profile flags decide whether each AID may be used. Session state starts as
 * NOT_SELECTED and becomes SELECTED only when the primary or alternate AID matches. The processing
 * context records whether the alternate AID was chosen. A match returns an FCI response, and any
 * other request throws FILE_NOT_FOUND.
 */
package payment.select;

import app.payment.state.ApduSessionState;
import com.sylatix.mchipengine.apduprocessing.CommandApdu;
import com.sylatix.mchipengine.apduprocessing.CommandRegistry;
import com.sylatix.mchipengine.apduprocessing.ResponseApdu;
import com.sylatix.mchipengine.apduprocessing.commands.SelectCommandApdu;
import com.sylatix.mchipengine.utils.MChipByteArray;
import dsrp.AidProfile;
import dsrp.AppProfiles;
import dsrp.ProfileFlags;
import dsrp.ProfileSet;
import engine.error.ErrorCode;
import engine.error.SimpleEngineException;
import terminalinfo.ProcessingContext;
import response.FciResponse;

/**
 * Select command APDU processor.
 */
public class AidSelectProcessor extends ApduProcessor {
    /** Payment System Environment Application Identifier. */
    public static final MChipByteArray ppseAid = MChipByteArray.of("325041592E5359532E4444463031");

    static {
        // Registers this processor for the SELECT instruction (INS 0xA4)
        CommandRegistry.register((byte) 0xA4, AidSelectProcessor.class);
    }

    /**
     * The constructor.
     */
    public AidSelectProcessor() {
        // Header values for the base processor: CLA 00, P1 04 and P2 00, with Le expected.
        setExpectedCla((byte)0x00);
        setExpectedP1((byte)0x04);
        setExpectedP2((byte) 0x00);
        // The range 0x05 to 0x10 allows a data field of 5 to 16 bytes.
        setDataLengthRange((byte)0x05, (byte)0x10);
        expectLe();
        setExpectedData(null);
    }

    /**
     * Parse the raw bytes into a SELECT command APDU.
     */
    @Override
    public final CommandApdu parseCommand(byte[] raw) throws SimpleEngineException {
        // process later casts the inherited command to SelectCommandApdu, so it depends on this
        // method having built the command.
        return new SelectCommandApdu(raw);
    }

    /**
     * Build FCI response for the card program.
     */
    @Override
    public final ResponseApdu process() throws SimpleEngineException {
        ResponseApdu response;

        ProfileSet profileSet = ServiceContext.getCardContext().getProfileSet();
        AppProfiles appProfiles = profileSet.getAppProfiles();

        AidProfile primaryAidProfile = appProfiles.getPrimaryProfile();
        AidProfile alternateAidProfile = appProfiles.getAlternateProfile();

        ApduSessionState sessionData = ServiceContext.getSessionState();
        // State is reset before matching, so a request that does not match, or that throws, cannot
        // keep an earlier selection.
        sessionData.setState(ApduSessionState.State.NOT_SELECTED);

        // Extract the AID from data field of the command APDU
        MChipByteArray aidInApdu = ((SelectCommandApdu)command).getFileName();

        // Check what kind of AID was received
        MChipByteArray primaryAid = primaryAidProfile.getAid();
        // The alternate profile is optional and may be null. The primary profile is used without a
        // null check.
        MChipByteArray alternativeAid = (alternateAidProfile != null ? alternateAidProfile.getAid() : null);
        AidType aidType;
        if (!aidInApdu.isEmpty()) {
            if (aidInApdu.isEqual(ppseAid)) {
                aidType = AidType.PPSE_AID;
            } else {
                ProfileFlags flags = profileSet.getFlags();
                // The primary AID is accepted if either of its two flags is set. If the primary
                // and alternate AIDs are equal, the primary wins when its flags allow it.
                // Otherwise the alternate is tried.
                if ((primaryAid != null && !primaryAid.isEmpty()) && aidInApdu.isEqual(primaryAid) && (flags.isPrimaryAllowed() || flags.isPrimaryFallbackAllowed())) {
                    aidType = AidType.PRIMARY_AID;
                } else if ((alternativeAid != null && !alternativeAid.isEmpty()) && aidInApdu.isEqual(alternativeAid) && flags.isAlternateAllowed()) {
                    aidType = AidType.ALTERNATE_AID;
                } else {
                    aidType = AidType.UNKNOWN;
                }
            }
        } else {
            // An empty file name matches nothing, so it ends in FILE_NOT_FOUND.
            aidType = AidType.UNKNOWN;
        }

        Logger2.d("AidType=%s", aidType.toString());

        ProcessingContext context = (ProcessingContext)ServiceContext.getCardContext().getProcessingContext();
        // The flag is cleared on every other outcome, including UNKNOWN just before the throw, so
        // an earlier alternate selection does not remain.
        if (aidType == AidType.ALTERNATE_AID) {
            context.setAlternateAidSelected(true);
        } else {
            context.setAlternateAidSelected(false);
        }

        switch (aidType) {
            case PPSE_AID:
                // Selecting PPSE returns its FCI but leaves the application unselected.
                sessionData.setState(ApduSessionState.State.NOT_SELECTED);

                FciResponse fci = new FciResponse();
                response = fci;
                Logger2.d("profile PPSE FCI=%s", appProfiles.getPpseFci());
                fci.setPpseFci(appProfiles.getPpseFci());    // PPSE FCI
                break;

            case PRIMARY_AID:
                response = buildAidFci(appProfiles.getPrimaryProfile());
                sessionData.setState(ApduSessionState.State.SELECTED);
                break;

            case ALTERNATE_AID:
                response = buildAidFci(appProfiles.getAlternateProfile());
                sessionData.setState(ApduSessionState.State.SELECTED);
                break;

            default:
                sessionData.setState(ApduSessionState.State.NOT_SELECTED);
                // Reaching here means the AID was unknown, empty or not allowed by the flags.
                throw new SimpleEngineException(ErrorCode.FILE_NOT_FOUND);
        }

        return response;
    }

    public final ResponseApdu buildAidFci(AidProfile profile) {
        FciResponse fciResponse = new FciResponse();

        Logger2.d("profile AID Payment FCI=%s", profile.getFci());
        // Only the DF name and the proprietary template are taken from the profile's FCI. Both the
        // profile and its FCI must be non-null.
        fciResponse.setFci(profile.getFci().getDfName(), profile.getFci().getProprietaryTemplate());

        return fciResponse;
    }

    /**
     * Result of AID matching in process. Each value maps to exactly one case of the switch there.
     */
    public enum AidType {
        PRIMARY_AID,
        ALTERNATE_AID,
        PPSE_AID,
        UNKNOWN
    }
}
