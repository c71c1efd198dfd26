package emv.dataelement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylatix.mchipengine.utils.MChipByteArray;

import org.junit.Test;

/** The CVM results (9F34) tell which cardholder verification the terminal has to do. */
public class CvmResultTest {

    @Test
    public void anOnlinePinResultAsksForTheOnlinePin() throws Exception {
        CvmResult result = new CvmResult();
        result.parse(MChipByteArray.of("020002"));

        assertEquals(CvmResult.CvmCode.OnlinePin, result.getCvmCode());
        assertTrue(result.isOnlinePinRequired());
    }

    @Test
    public void noCvmRequiredAndFailedCvmAreToldApart() throws Exception {
        CvmResult noCvm = new CvmResult();
        noCvm.parse(MChipByteArray.of("1F0302"));
        CvmResult failed = new CvmResult();
        failed.parse(MChipByteArray.of("000001"));

        assertEquals(CvmResult.CvmCode.NoCvm, noCvm.getCvmCode());
        assertEquals(CvmResult.CvmCode.Failed, failed.getCvmCode());
    }
}
