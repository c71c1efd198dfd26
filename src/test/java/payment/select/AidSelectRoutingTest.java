package payment.select;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.payment.state.ApduSessionState;
import com.sylatix.mchipengine.apduprocessing.CommandRegistry;
import com.sylatix.mchipengine.apduprocessing.StatusResponseFactory;
import com.sylatix.mchipengine.utils.MChipByteArray;
import dsrp.AidProfile;
import dsrp.AppProfiles;
import dsrp.ProfileFlags;
import dsrp.ProfileSet;
import engine.error.ErrorCode;
import engine.error.SimpleEngineException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment engine routes a SELECT by its INS to AidSelectProcessor, which answers by AID. */
@RunWith(RobolectricTestRunner.class)
public class AidSelectRoutingTest {
    private static final String AID = "A0000000041010";

    @Before
    public void startSession() throws Exception {
        Class.forName("payment.select.AidSelectProcessor"); // its static block registers INS A4
        AidProfile primary = new AidProfile(MChipByteArray.of(AID), MChipByteArray.of("500A4D617374657243617264"));
        ServiceContext.start(new CardContext(new ProfileSet(
                new AppProfiles(primary, null, MChipByteArray.of("6F00")), new ProfileFlags(true, false, false))));
    }

    private static byte[] select(String aid) {
        int lc = aid.length() / 2;
        return MChipByteArray.of("00A40400" + String.format("%02X", lc) + aid + "00").getBytes();
    }

    @Test
    public void selectOfKnownAidAnswersItsFciAndSelectsTheCard() throws Exception {
        byte[] answer = CommandRegistry.dispatch(select(AID), null).buildResponse().getBytes();

        assertEquals("6F178407" + AID + "A50C500A4D617374657243617264" + "9000", MChipByteArray.of(answer).toHexString());
        assertEquals(ApduSessionState.State.SELECTED, ServiceContext.getSessionState().getState());
    }

    @Test
    public void selectOfUnknownAidIsFileNotFound() throws Exception {
        try {
            CommandRegistry.dispatch(select("A0000000031010"), null);
            fail("unknown AID was selected");
        } catch (SimpleEngineException e) {
            assertEquals(ErrorCode.FILE_NOT_FOUND, e.getErrorCode());
            assertArrayEquals(new byte[]{0x6A, (byte) 0x82}, StatusResponseFactory.toResponse(e.getErrorCode()).getBytes());
        }
        assertEquals(ApduSessionState.State.NOT_SELECTED, ServiceContext.getSessionState().getState());
    }

    @Test
    public void unregisteredInstructionIsNotSupported() {
        try {
            CommandRegistry.dispatch(MChipByteArray.of("00B2010C00").getBytes(), null);
            fail("READ RECORD has no handler");
        } catch (Exception e) {
            assertEquals(ErrorCode.INSTRUCTION_CODE_NOT_SUPPORTED, ((SimpleEngineException) e).getErrorCode());
        }
    }
}
