/*
 * Reads a three-byte result under tag 9F34: parse keeps the MChipByteArray itself as value, and
 * every query indexes byte 0 or byte 2 directly. getCvmCode folds the low six bits of byte 0 into
 * a CvmCode constant, while the other checks combine those bits with byte 2. No constructor sets
 * value, so parse must run before any query, and value needs at least three bytes.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

public class CvmResult extends DataElement {

    /**
     * Int constants 1 to 7 returned by getCvmCode; CodeValues lists all seven in declaration
     * order.
     */
    public static abstract class CvmCode {
        protected CvmCode() {
        }

        public static final int NoCvm = 1;
        public static final int PlainPin = 2;
        public static final int OnlinePin = 3;
        public static final int Signature = 4;
        public static final int Failed = 5;
        public static final int NotApplicable = 6;
        public static final int Other = 7;

        public static final int[] CodeValues = new int[]{NoCvm, PlainPin, OnlinePin, Signature, Failed, NotApplicable, Other};
    }

    public final boolean isNoAction() {
        return ((MChipByteArray) this.value).getBytes()[2] == (byte)0x00;
    }

    public final int getCvmCode() {
        // Masking with 0x3F drops the top two bits, so 0x42 and 0x02 both give OnlinePin; 0x01 and
        // 0x04 both give PlainPin, and any unlisted code gives Other.
        switch((byte)(((MChipByteArray) this.value).getBytes()[0] & 0x3F)) {
            case (byte)0x00:
                return CvmCode.Failed;
            case (byte)0x01:
                return CvmCode.PlainPin;
            case (byte)0x02:
                return CvmCode.OnlinePin;
            case (byte)0x04:
                return CvmCode.PlainPin;
            case (byte)0x3F:
                return CvmCode.NotApplicable;
            case (byte)0x1E:
                return CvmCode.Signature;
            case (byte)0x1F:
                return CvmCode.NoCvm;
            default:
                return CvmCode.Other;
        }
    }

    public final boolean isSignatureRequired() {
        // True only when the low six bits of byte 0 are 0x1F or 0x3F and byte 2 is 0x02 or 0x00;
        // bytes 1F 00 02 give true.
        return ((((MChipByteArray) this.value).getBytes()[0] & 0x3F) == (byte)0x1F
                || (((MChipByteArray) this.value).getBytes()[0] & 0x3F) == (byte)0x3F)
                && (((MChipByteArray) this.value).getBytes()[2] == (byte)0x02
                || ((MChipByteArray) this.value).getBytes()[2] == (byte)0x00);
    }

    public final boolean isOnlinePinRequired() {
        // Needs low six bits of 0x02 or 0x04 and byte 2 exactly 0x02; bytes 44 00 02 give true
        // since 0x44 masks to 0x04.
        return (((((MChipByteArray) this.value).getBytes()[0] & 0x3F) == (byte)0x02)
                || (((MChipByteArray) this.value).getBytes()[0] & 0x3F) == (byte)0x04)
                && ((MChipByteArray) this.value).getBytes()[2] == (byte)0x02;
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F34");
    }

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        super.setValue(raw);
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new CvmResult();
            }
        };
    }
}
