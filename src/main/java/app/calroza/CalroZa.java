package app.calroza;

import app.codec.ByteArrayHolder;
import app.codec.DestroyableChars;
import app.codec.HexUtil;
import app.codec2.DataCodec;
import app.config.AppConstants;
import app.pin2.CryptoUtils;
import app.token2.Token;
import app.token2.TokenHandler;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Software EMV card (CAP style): an application cryptogram over the challenge, under a session key
 * derived from the card master key and the transaction counter, reduced to a decimal code by the
 * issuer proprietary bitmap. The counter is kept in the unlock data.
 */
public class CalroZa extends Token {
    public final int VERSION = 1;
    public EmvCardData cardData;
    public TokenHandler listener;
    public int transactionCounter = 0;

    public CalroZa(ObjectInput input) throws IOException, ClassNotFoundException {
        super(input);
        newLockData().readExternal(input);
    }

    // Unpredictable number: the numeric challenge, left padded to 8 BCD digits.
    public final byte[] unpredictableNumber(String challenge) {
        if (challenge == null || challenge.length() > 8 || !challenge.matches("[0-9]*")) {
            throw new RuntimeException("Invalid challenge for chall/resp function, challenge length = "
                    + (challenge == null ? 0 : challenge.length()));
        }
        return HexUtil.fromHex("00000000".substring(challenge.length()) + challenge);
    }

    // EMV common session key: the counter with F0 / 0F, enciphered under the card master key.
    public final byte[] sessionKey(byte[] atc) {
        byte[] left = new byte[8];
        byte[] right = new byte[8];
        System.arraycopy(atc, 0, left, 0, 2);
        System.arraycopy(atc, 0, right, 0, 2);
        left[2] = (byte) 0xF0;
        right[2] = (byte) 0x0F;
        return ByteArrayHolder.concat(CryptoUtils.encrypt3Des(cardData.getCardMasterKey(), left),
                CryptoUtils.encrypt3Des(cardData.getCardMasterKey(), right));
    }

    // ISO 9797-1 MAC algorithm 3 (padding method 2): single DES CBC, 3DES on the last block.
    public static byte[] retailMac(byte[] key, byte[] data) {
        byte[] single = ByteArrayHolder.concat(ByteArrayHolder.copyRange(key, 0, 8), ByteArrayHolder.copyRange(key, 0, 8));
        byte[] padded = new byte[(data.length / 8 + 1) * 8];
        System.arraycopy(data, 0, padded, 0, data.length);
        padded[data.length] = (byte) 0x80;
        byte[] block = new byte[8];
        for (int i = 0; i < padded.length; i += 8) {
            for (int j = 0; j < 8; j++) {
                block[j] ^= padded[i + j];
            }
            block = CryptoUtils.encrypt3Des(i + 8 < padded.length ? single : key, block);
        }
        Arrays.fill(single, (byte) 0);
        return block;
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    public final DestroyableChars generateCode(byte[] un) {
        byte[] atc = {(byte) (transactionCounter >> 8), (byte) transactionCounter};
        byte[] iad = cardData.getIssuerApplicationDataBody();
        // amount, other amount, country code, TVR, currency, date, type, UN, AIP, ATC, IAD body
        byte[] input = concat(new byte[14], cardData.getTerminalVerificationResults(), new byte[6], un,
                cardData.getApplicationInterchangeProfile(), atc, iad);
        byte[] key = sessionKey(atc);
        byte[] cryptogram = retailMac(key, input);
        Arrays.fill(key, (byte) 0);
        byte[] data = concat(atc, cryptogram, iad);
        byte[] bitmap = cardData.getIssuerProprietaryBitmap();
        StringBuilder bits = new StringBuilder("0");
        for (int i = 0; i < bitmap.length * 8 && i < data.length * 8; i++) {
            if ((bitmap[i / 8] & (0x80 >> (i % 8))) != 0) {
                bits.append((data[i / 8] & (0x80 >> (i % 8))) != 0 ? '1' : '0');
            }
        }
        Arrays.fill(data, (byte) 0);
        transactionCounter = (transactionCounter + 1) & 0xFFFF;
        if (listener != null) {
            try {
                listener.handle(this);
            } catch (Exception ignored) {
            }
        }
        return DestroyableChars.of(new BigInteger(bits.toString(), 2).toString());
    }

    @Override
    public DestroyableChars loadKey(String challenge) { return generateCode(unpredictableNumber(challenge)); }
    @Override
    public DestroyableChars loadDefaultKey() { return generateCode(new byte[4]); }
    @Override
    public DestroyableChars loadNamedKey(String challenge) { return generateCode(unpredictableNumber(challenge)); }

    @Override
    public Externalizable newLockData() {
        return new Externalizable() {
            @Override
            public void writeExternal(ObjectOutput out) throws IOException {
                cardData.writeExternal(out);
            }
            @Override
            public void readExternal(ObjectInput in) throws IOException {
                cardData = new EmvCardData(in);
            }
        };
    }

    @Override
    public Externalizable newUnlockData() {
        return new Externalizable() {
            @Override
            public void writeExternal(ObjectOutput out) throws IOException {
                DataCodec.writeValue(out, VERSION);
                DataCodec.writeValue(out, transactionCounter);
            }
            @Override
            public void readExternal(ObjectInput in) throws IOException {
                int version = (Integer) DataCodec.readValue(in);
                transactionCounter = (Integer) DataCodec.readValue(in);
            }
        };
    }

    @Override
    public boolean checkLocked(byte[] lockKey) {
        byte[] old = cardData.cardMasterKey;
        cardData.cardMasterKey = CryptoUtils.encrypt3Des(lockKey, old);
        Arrays.fill(old, (byte) 0);
        Arrays.fill(lockKey, (byte) 0);
        return true;
    }

    @Override
    public boolean checkUnlocked(byte[] unlockKey) {
        byte[] old = cardData.cardMasterKey;
        cardData.cardMasterKey = CryptoUtils.decrypt3Des(unlockKey, old);
        Arrays.fill(old, (byte) 0);
        Arrays.fill(unlockKey, (byte) 0);
        return true;
    }

    @Override
    public void reset() { cardData.clear(); }
    @Override
    public void setListener(TokenHandler listener) { this.listener = listener; }
    @Override
    public String getKeyAlias() { return HexUtil.toHex(cardData.getPrimaryAccountNumber()); }
    @Override
    public int getTimeout() { return 16; }
    @Override
    public int getAttempts() { return AppConstants.maxAttempts; }
    @Override
    public int getMaxAttempts() { return AppConstants.maxAttempts; }
}
