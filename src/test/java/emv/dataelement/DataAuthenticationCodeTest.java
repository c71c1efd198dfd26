package emv.dataelement;

import static org.junit.Assert.assertEquals;

import com.sylatix.mchipengine.utils.MChipByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data authentication code (9F45) keeps the bytes it was parsed from, like the other data elements. */
@RunWith(RobolectricTestRunner.class)
public class DataAuthenticationCodeTest {

    @Test
    public void aParsedCodeKeepsItsBytesAndPrintsItsName() throws Exception {
        DataAuthenticationCode code = new DataAuthenticationCode();
        code.parse(MChipByteArray.of("DAC1"));

        assertEquals("DAC1", code.getRawBytes().toHexString());
        assertEquals("DataAuthenticationCode", code.toString());
    }
}
