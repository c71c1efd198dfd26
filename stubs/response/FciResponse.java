// Stand-in for the card payment engine's missing core: the FCI answer to a SELECT.
package response;

import com.sylatix.mchipengine.apduprocessing.ResponseApdu;
import com.sylatix.mchipengine.utils.MChipByteArray;

public class FciResponse extends ResponseApdu {

    /** The PPSE FCI is stored whole in the profile. */
    public void setPpseFci(MChipByteArray ppseFci) {
        setData(MChipByteArray.of(ppseFci));
    }

    /** FCI template 6F holding the DF name (84) and the proprietary template (A5). */
    public void setFci(MChipByteArray dfName, MChipByteArray proprietaryTemplate) {
        MChipByteArray body = tlv((byte) 0x84, dfName).append(tlv((byte) 0xA5, proprietaryTemplate));
        setData(tlv((byte) 0x6F, body));
    }

    private static MChipByteArray tlv(byte tag, MChipByteArray value) {
        return MChipByteArray.of(tag, (byte) value.getLength()).append(value);
    }
}
