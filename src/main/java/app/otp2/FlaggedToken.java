/*
 * Computes one-time response codes from hex challenge strings with a DES chain whose behaviour is
 * chosen by bit fields in flags. computeResponse runs the steps in order: initState clears the
 * shared CipherState and seeds its buffer from keyBuffer or a shifted counter. feedChallenge then
 * XORs each encoded challenge into the buffer and encrypts it with keyConfig.desKey, and
 * encodeResult finishes the block and renders policy.digits characters. validateChallenges checks
 * and uppercases challenges against slotTable, and computeCheckDigit serves both its check and
 * locked responses. bindKeys must run first so that block exists, and state and keyBuffer must
 * already be set.
 */
package app.otp2;

import app.codec.DestroyableChars;
import app.codec.HexUtil;
import app.config.AppConstants;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class FlaggedToken extends BaseToken {
    /**
     * Packed configuration made of single-bit flags and small fields, which the accessors below
     * extract with the masks and shifts declared next.
     */
    public int flags;
    /**
     * Bit 10 selects usesAddMode, and the single-bit flags that follow sit at bit 17 for extra
     * rounds, bit 11 for swap, bit 14 for the first seed and bit 12 for the second seed.
     */
    private static final int FLAG_USE_ADD = 1024;
    private static final int FLAG_USE_EXTRA_FORMAT = 131072;
    private static final int FLAG_USE_SWAP = 2048;
    private static final int FLAG_USE_SEED = 16384;
    private static final int FLAG_USE_SEED2 = 0x1000;

    /**
     * Bits 18-19, which getResponseMode shifts down by 18 to a mode from 0 to 3 that picks the
     * challenge encoding in feedChallenge.
     */
    private static final int MASK_MODE = 0b1100_0000_0000_0000_0000;
    /**
     * Bit 22, which makes feedChallenge use its byte-stream path instead of the per-mode
     * encodings.
     */
    private static final int MASK_LEN_FIXED = 4194304;
    /**
     * Bits 20-21, which getDigitShift shifts down by 20 to a value from 0 to 3; this is the number
     * of block bytes appended per challenge and fits the three-byte block.
     */
    private static final int MASK_DIGIT_SHIFT = 0x300000;
    private static final int MASK_LEN_FIXED_SHIFT = 20;

    /**
     * Bit 15, and FLAG_COUNT_RESET below has the same value, so usesTimeCounter and
     * usesCounterReset report the same bit.
     */
    private static final int FLAG_USE_TIME = 32768;
    private static final int FLAG_IS_DECIMAL = 65536;
    private static final int FLAG_NUMERIC_ONLY = 8192;
    /**
     * Bits 16-19 give the time-step nibble from 0 to 15, and these bits are also read by
     * isDecimal, usesExtraRounds and getResponseMode.
     */
    private static final int MASK_TIME_STEP = 983040;
    private static final int MASK_TIME_STEP_SHIFT = 16;
    /**
     * Bits 4-7 give the size nibble, which feedChallenge uses as its padding value.
     */
    private static final int MASK_SIZE = 240;
    private static final int MASK_SIZE_SHIFT = 4;
    /**
     * Bits 0-3 give getDigitCount, which initState uses to shift the counter right.
     */
    private static final int MASK_DIGITS = 15;
    /**
     * Bit 8 selects the prefix step and bit 9 selects padded output.
     */
    private static final int FLAG_ADD_ONE_PREFIX = 256;
    private static final int FLAG_PADDED = 512;
    private static final int FLAG_COUNT_RESET = 32768;



    /**
     * Substitution table for scrambleBlock, indexed by the unsigned value of a byte, so it must
     * keep at least 256 entries.
     */
    public static final byte[] substitutionTable = new byte[]{
            -110, -126, 85, 35, -112, 113, 34, 99,
            55, 37, -2, -1, -6, -5, -4, -3, 89,
            83, 6, 68, 121, 117, -120, 19, 100,
            54, -17, -22, -21, -20, -19, -18, 52,
            70, 53, 33, 87, 39, 32, 101, 119, 3,
            -38, -37, -36, -35, -34, -33, 16, 120,
            -127, 73, -124, 1, 50, -106, 17, 2, -53,
            -52, -51, -50, -49, -54, 4, 36, 0, 84, 69,
            114, -121, 9, 115, -125, -68, -67, -66, -65,
            -70, -69, 118, -104, 18, 66, 56, 51, -108,
            5, -111, -122, -83, -82, -81, -86, -85,
            -84, 40, 57, 104, 71, 21, 86, 96, 23,
            -103, 7, -98, -97, -102, -101, -100, -99,
            38, 24, 80, 116, -109, -119, 112, 97, 49,
            88, -113, -118, -117, -116, -115, -114, 22,
            105, 48, 8, 67, -123, 103, 98, -107, 72,
            122, 123, 124, 125, 126, 127, 82, 102, 20,
            41, 25, -105, 81, 64, -128, 65, 107, 108,
            109, 110, 111, 106, -27, -12, -93, -78, -63,
            -48, -23, -8, -89, -74, 92, 93, 94, 95, 90,
            91, -11, -92, -77, -62, -47, -32, -7, -88,
            -73, -58, 77, 78, 79, 74, 75, 76, -91, -76,
            -61, -46, -31, -16, -87, -72, -57, -42,
            62, 63, 58, 59, 60, 61, -75, -60, -45, -30,
            -15, -96, -71, -56, -41, -26, 47, 42, 43, 44,
            45, 46, -59, -44, -29, -14, -95, -80, -55,
            -40, -25, -10, 26, 27, 28, 29, 30, 31, -43,
            -28, -13, -94, -79, -64, -39, -24, -9, -90,
            11, 12, 13, 14, 15, 10
    };

    /**
     * Supplies desKey for every chain step, and tripleDesKey together with hasTripleDes for the
     * finishing step in encodeResult.
     */
    public KeyMaterial keyConfig;
    /**
     * Chaining state shared by initState, feedChallenge and encodeResult, and reset at the start
     * of each computeResponse.
     */
    public CipherState state;
    /**
     * Eight seed bytes: indexes 0-3 are the low half read by getKeyByte, and 4-7 are the high half
     * read by getKeyByteHigh.
     */
    public KeyBuffer keyBuffer;

    /**
     * Three bytes allocated by bindKeys; when the fixed-length path is not padded, feedChallenge
     * appends the first getDigitShift of them to each challenge.
     */
    public byte[] block;

    // Six rounds of table substitution followed by a nibble rotation across the three bytes.
    public static byte[] scrambleBlock(byte[] input) {
        // Works on exactly three bytes and rejects any other length.
        if (input.length != 3) {
            throw new IllegalArgumentException();
        } else {
            // Copies the input so the caller's array is left as it was.
            byte[] output = new byte[]{input[0], input[1], input[2]};

            for(int round = 0; round < 6; ++round) {
                for(int i = 0; i < 3; ++i) {
                    // Masking with 255 turns the signed byte into an index from 0 to 255.
                    output[i] = substitutionTable[output[i] & 255];
                }

                // Rotates the six nibbles right by one, saving the old bytes before they are
                // overwritten. Example: 12 34 56 becomes 61 23 45.
                byte last = output[2];
                byte middle = output[1];
                output[2] = (byte)(((middle & 15) << 4) + ((last & 240) >> 4));
                byte first = output[0];
                output[1] = (byte)(((first & 15) << 4) + ((middle & 240) >> 4));
                output[0] = (byte)(((last & 15) << 4) + ((first & 240) >> 4));
            }

            return output;
        }
    }


    /**
     * Checks a whole sequence, whereas validateChallenges calls computeCheckDigit with a shorter
     * length to leave out the trailing check character.
     */
    public static char checkDigit(int mode, DestroyableChars digits) {
        return computeCheckDigit(mode, digits, digits.length());
    }

    /**
     * A non-zero mode works in base 10 modulo 11, and zero works in base 16 modulo 17. acc starts
     * at the radix, and each digit is added, reduced by the radix once if the sum exceeds it,
     * doubled and then reduced by the modulus once. Example for "12" in decimal: acc starts at 10,
     * digit 1 gives step 1 and acc 2, and digit 2 gives step 4 and acc 8. The result is 11 - 8 =
     * 3, the character '3'.
     */
    public static char computeCheckDigit(int trimChecksum, DestroyableChars sequence, int seqLen) {
        final byte radix;
        final byte modulus;
        if (trimChecksum != 0) {
            radix = 10;
            modulus = 11;
        } else {
            radix = 16;
            modulus = 17;
        }

        byte acc = 0;
        // carry copies the initial 0 and is not changed again, and it is the value used when the
        // result equals the radix.
        byte carry = acc;
        acc = radix;

        for (int i = 0; i < seqLen; ++i) {
            byte digit = HexUtil.hexValue(sequence.charAt(i));
            // A negative hexValue stops the calculation and yields '?' (63), which never matches a
            // hex check character.
            if (digit < 0) {
                return 63;
            }

            byte step = (byte) (digit + acc);
            if (step > radix) {
                step -= radix;
            }

            acc = (byte) (step << 1);
            if (acc > modulus) {
                acc -= modulus;
            }
        }

        byte result = (byte) (modulus - acc);
        if (result == radix) {
            result = carry;
        }

        // Maps 0-9 to '0'-'9' and 10 upward to 'A' onward, since 55 + 10 is 'A'.
        if (result < 10) {
            result += 48;
        } else {
            result += 55;
        }

        return (char) result;
    }

    public boolean isSeeded() {
        return 0 != (this.flags & FlaggedToken.FLAG_USE_SEED);
    }

    public boolean usesSecondSeed() {
        return 0 != (this.flags & FlaggedToken.FLAG_USE_SEED2);
    }

    public boolean usesTimeCounter() {
        return 0 != (this.flags & FlaggedToken.FLAG_USE_TIME);
    }

    public boolean usesPrefixStep() {
        return 0 != (this.flags & FlaggedToken.FLAG_ADD_ONE_PREFIX);
    }

    public int getDigitShift() {
        return (this.flags & FlaggedToken.MASK_DIGIT_SHIFT) >> FlaggedToken.MASK_LEN_FIXED_SHIFT;
    }

    public int getDigitCount() {
        return this.flags & FlaggedToken.MASK_DIGITS;
    }

    /**
     * Keeps the previous keyConfig when keys is null.
     */
    @Override
    public void bindKeys(KeyMaterial keys, SlotTable slots, Policy tokenPolicy) {
        super.bindKeys(keys, slots, tokenPolicy);
        if (keys != null) {
            this.keyConfig = keys;
        }

        // Every call allocates a fresh zeroed block, replacing any earlier contents.
        this.block = new byte[3];

    }

    public boolean isSwapped() {
        return 0 != (this.flags & FlaggedToken.FLAG_USE_SWAP);
    }

    /**
     * Single-element arrays act as out parameters so that initState can hand back the tail byte
     * and the shifted counter.
     */
    public DestroyableChars computeResponse(String[] challenges, long counter) {
        final long[] counterOut = {0L};
        final byte[] tailByte = {0};
        this.initState(counter, tailByte, counterOut);

        String current;

        int idx = 0;
        do {
            // Feeding is skipped when the slot table is empty and the prefix step is on. For an
            // enabled slot the trailing check character is dropped before the bytes are fed, and
            // String.getBytes uses the platform default charset.
            if (this.slotTable.getSize() != 0 || !this.usesPrefixStep()) {
                this.feedChallenge(this.slotTable.isSlotEnabled(idx)
                        ? challenges[idx].substring(0, challenges[idx].length() - 1).getBytes()
                        : challenges[idx].getBytes());
            }
            // At most eight challenges are fed, and never more than the slot table size or the
            // array length.
            if (++idx >= 8 || idx >= this.slotTable.getSize() || idx >= challenges.length) {
                break;
            }
            // The loop also stops at a null or empty challenge or at one starting with a space, so
            // later entries are ignored.
            current = challenges[idx];
        } while (null != current && current.length() != 0 && challenges[idx].charAt(0) != ' ');

        // encodeResult consumes the buffer built up by the feeds.
        DestroyableChars results = this.encodeResult(tailByte[0], counterOut[0]);
        // Locked policies get one check digit added through padRight. It is computed over the
        // response in decimal when policy.retries is non-zero and in hex otherwise.
        if (policy.locked) {
            results.padRight(checkDigit(policy.retries, results), 1);
        }

        return results;
    }


    public boolean usesExtraRounds() {
        return 0 != (this.flags & FlaggedToken.FLAG_USE_EXTRA_FORMAT);
    }

    public boolean isDecimal() {
        return 0 != (this.flags & FlaggedToken.FLAG_IS_DECIMAL);
    }

    /**
     * Each failure throws a plain Exception with a message. rethrowUnchecked passes it on
     * unwrapped, so callers receive it even though the method declares none.
     */
    public void validateChallenges(String[] chals) {
        try {
            // The slot table must report 0-8 slots, and the array must be non-empty and no longer
            // than the slot count, so limit always equals chals.length.
            if (this.slotTable.getSize() < 0 || this.slotTable.getSize() > 8 || chals.length == 0) {
                throw new Exception("Number of challenges wrong.");
            } else if (chals.length > this.slotTable.getSize()) {
                throw new Exception("Number of challenges wrong.");
            } else {
                int limit = Math.min(this.slotTable.getSize(), chals.length);

                String chal;
                // Checking stops at the first null or empty challenge and leaves later entries
                // unchecked.
                for(int i = 0; i < limit && null != (chal = chals[i]) && chal.length() != 0; ++i) {
                    // Slot attributes give the minimum and maximum lengths, and both must lie from
                    // 1 to 16. Lengths are measured without getEnabledValue(i) characters.
                    int minSize = this.slotTable.getAttribute(i);
                    int maxSize = this.slotTable.getExtra(i);
                    if (minSize >= 1 && minSize <= 16) {
                        if (maxSize > 16 || maxSize < 1) {
                            throw new Exception("Max length not allowed.");
                        }

                        if (chals[i].length() - this.slotTable.getEnabledValue(i) < minSize) {
                            throw new Exception("Length too small.");
                        }

                        if (chals[i].length() - this.slotTable.getEnabledValue(i) > maxSize) {
                            throw new Exception("Length too big.");
                        }

                        // Uppercasing writes back into the caller's array, so a later feed sees
                        // A-F rather than a-f.
                        chals[i] = chals[i].toUpperCase();

                        for(int j = 0; j < chals[i].length(); ++j) {
                            char bit = chals[i].charAt(j);
                            if ((bit < 48 || bit > 57) && (bit < 65 || bit > 70)) {
                                throw new Exception("Contains not hexadecimal character.");
                            }
                        }

                        // On an enabled slot the last character must equal the check digit of the
                        // characters before it, using slotTable.sequence as the mode. Example with
                        // a non-zero sequence: "123" passes, since the digit for "12" is '3'.
                        if (this.slotTable.isSlotEnabled(i) && chals[i].charAt(chals[i].length() - 1)
                                != (int) computeCheckDigit(this.slotTable.sequence,
                                DestroyableChars.of(chals[i]), chals[i].length() - 1)) {
                            throw new Exception("Checkdigit wrong.");
                        }
                    } else {
                        throw new Exception("Min length not allowed.");
                    }
                }

            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public boolean isDigitLengthFixed() {
        return 0 != (this.flags & MASK_LEN_FIXED);
    }

    public boolean isNumericOnly() {
        return 0 != (this.flags & FlaggedToken.FLAG_NUMERIC_ONLY);
    }

    /**
     * Decrypts in ECB mode with a single DES key, where mode 2 is Cipher.DECRYPT_MODE. The
     * internal callers pass false, which chooses NoPadding, so data must be a multiple of eight
     * bytes. Any failure is rethrown wrapped in RuntimeException.
     */
    public final byte[] desDecrypt(byte[] Key, byte[] data, boolean isDES) {
        try {
            Cipher cipher = null;
            if (isDES) {
                cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
            } else {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
            }

            SecretKeySpec key = new SecretKeySpec(Key, "DES");
            cipher.init(2, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Mirrors desDecrypt with mode 1, Cipher.ENCRYPT_MODE, and every chain step calls it with an
     * eight-byte block and no padding.
     */
    public final byte[] desEncrypt(byte[] Key, byte[] data, boolean isDES) {
        try {
            Cipher cipher = null;
            if (isDES) {
                cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
            } else {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
            }

            SecretKeySpec key = new SecretKeySpec(Key, "DES");
            cipher.init(1, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isPadded() {
        return 0 != (this.flags & FlaggedToken.FLAG_PADDED);
    }

    public boolean usesCounterReset() {
        return 0 != (this.flags & FlaggedToken.FLAG_COUNT_RESET);
    }

    public void feedChallenge(byte[] ctx) {
        byte[] work = new byte[32];
        int length = ctx.length;
        int i;
        // The fixed-length path treats challenges as one byte stream, places bytes held over in
        // savedBuffer in front, and encrypts every complete eight-byte block. work holds 32 bytes,
        // so the held-over bytes, the challenge and the padding must fit in that.
        if (this.isDigitLengthFixed()) {
            for (i = 0; i < this.state.count; ++i) {
                work[i] = this.state.savedBuffer[i];
            }

            for (i = 0; i < length; ++i) {
                work[i + this.state.count] = ctx[i];
                // Lowercase a-f (97-102) become A-F by subtracting 32.
                if (work[i + this.state.count] >= 97 && work[i + this.state.count] <= 102) {
                    work[i + this.state.count] = (byte) (work[i + this.state.count] - 32);
                }
            }

            i = length + this.state.count;
            int n;
            // Padding fills up to the next multiple of eight with the byte (time step << 4) + size
            // nibble; otherwise getDigitShift bytes of block are appended. Example: 6 bytes with
            // padding get 2 padding bytes and make one full block.
            if (this.state.padded) {
                for (n = 0; (n + i) % 8 != 0; ++n) {
                    work[n + i] = (byte) (((int) (this.getTimeStep()) << 4) + this.getSizeNibble());
                }
            } else {
                for (n = 0; n < this.getDigitShift(); ++n) {
                    work[n + i] = this.block[n];
                }
            }

            n = i + n;
            // A total of 11 keeps count 3 for the next call, while a total of exactly 8 or 16
            // leaves nothing held over.
            if (n > 8) {
                this.state.count = (short) (n % 8);
            } else {
                this.state.count = 0;
            }

            // Each block is XORed into the buffer and encrypted with desKey, which chains it to
            // the previous block. The remaining bytes are moved down only when another full block
            // follows.
            while (n >= 8) {
                for (int k = 0; k < 8; ++k) {
                    this.state.buffer[k] ^= work[k];
                }

                byte[] chunk = new byte[8];
                System.arraycopy(this.state.buffer, 0, chunk, 0, 8);
                System.arraycopy(this.desEncrypt(this.keyConfig.desKey, chunk, false), 0,
                        this.state.buffer, 0, 8);
                n -= 8;
                if (n >= 8) {
                    for (int k = 0; k < n; ++k) {
                        work[k] = work[k + 8];
                    }
                }
            }

            // The leftover bytes still sit at work[8] onward because the last pass did not move
            // them, so they are copied from there into savedBuffer.
            if (this.state.count != 0) {
                for (i = 0; i < n; ++i) {
                    this.state.savedBuffer[i] = work[i + 8];
                }
            }

        } else {
            // The other path encodes the challenge into one eight-byte block according to the
            // response mode and encrypts it once.
            switch (this.getResponseMode()) {
                // Mode 1 copies up to eight ASCII bytes and pads with a byte holding the size
                // nibble twice, for example 0xFF for size 15.
                case 1:
                    for (i = 0; i < length; ++i) {
                        work[i] = ctx[i];
                        if (i == 7) {
                            break;
                        }
                    }

                    for (i = length; i < 8; ++i) {
                        work[i] = (byte) (this.getSizeNibble() | this.getSizeNibble() << 4);
                    }
                    break;
                // Mode 2 pads with 0x30 OR the size nibble, which is the ASCII digit for sizes
                // 0-9.
                case 2:
                    for (i = 0; i < length; ++i) {
                        work[i] = ctx[i];
                        if (i == 7) {
                            break;
                        }
                    }

                    for (i = length; i < 8; ++i) {
                        work[i] = (byte) (this.getSizeNibble() | 48);
                    }
                    break;
                // Mode 3 right-aligns the hex digits in sixteen nibbles after leading size-nibble
                // padding. Example: "1A" with size 15 gives FF FF FF FF FF FF FF 1A. The challenge
                // must not exceed 16 characters.
                case 3:
                    for (i = 0; i < 16 - length; ++i) {
                        if ((i & 1) != 0) {
                            work[i >> 1] |= (byte) this.getSizeNibble();
                        } else {
                            work[i >> 1] = (byte) (this.getSizeNibble() << 4);
                        }
                    }

                    for (i = 16 - length; i < 16; ++i) {
                        if ((i & 1) != 0) {
                            // Letters convert by subtracting 55 ('A' becomes 10) and digits by
                            // subtracting 48. Subtraction binds tighter than the shift, so on even
                            // positions the whole value lands in the high nibble. This expects
                            // uppercase text such as validateChallenges produces.
                            work[i >> 1] |= (byte) (ctx[i + length - 16] - (ctx[i + length - 16] > 57 ? 55 : 48));
                        } else {
                            work[i >> 1] = (byte) (ctx[i + length - 16] - (ctx[i + length - 16] > 57 ? 55 : 48) << 4);
                        }
                    }
                    break;
                // Mode 0 left-aligns the hex digits and pads to the right, so "1A" with size 15
                // gives 1A FF FF FF FF FF FF FF.
                default:
                    for (i = 0; i < length; ++i) {
                        if ((i & 1) != 0) {
                            work[i >> 1] |= (byte) (ctx[i] - (ctx[i] > 57 ? 55 : 48));
                        } else {
                            work[i >> 1] = (byte) (ctx[i] - (ctx[i] > 57 ? 55 : 48) << 4);
                        }
                    }

                    for (i = length; i < 16; ++i) {
                        if ((i & 1) != 0) {
                            work[i >> 1] |= this.getSizeNibble();
                        } else {
                            work[i >> 1] = (byte) (this.getSizeNibble() << 4);
                        }
                    }
            }

            // Bytes 0-3 and 4-7 are mixed in only when their flags are set. With neither flag set,
            // the buffer is encrypted again without any challenge input.
            if (this.usesExtraRounds()) {
                this.state.buffer[0] ^= work[0];
                this.state.buffer[1] ^= work[1];
                this.state.buffer[2] ^= work[2];
                this.state.buffer[3] ^= work[3];
            }

            if (this.isDecimal()) {
                this.state.buffer[4] ^= work[4];
                this.state.buffer[5] ^= work[5];
                this.state.buffer[6] ^= work[6];
                this.state.buffer[7] ^= work[7];
            }

            byte[] chunk = new byte[8];
            System.arraycopy(this.state.buffer, 0, chunk, 0, 8);
            System.arraycopy(this.desEncrypt(this.keyConfig.desKey, chunk, false), 0, this.state.buffer, 0, 8);
        }
    }

    /**
     * Resets the chaining state and then seeds bytes of the buffer, leaving bytes 8-9 of buffer
     * uncleared.
     */
    public void initState(long counter, byte[] tailByte, long[] counterOut) {
        int i;
        for (i = 0; i < this.state.savedBuffer.length; ++i) {
            this.state.savedBuffer[i] = 0;
        }

        this.state.count = 0;

        for (i = 0; i < 8; ++i) {
            this.state.buffer[i] = 0;
        }

        // The seed flags XOR the low key half into buffer bytes 0-3 and the high key half into
        // bytes 4-7.
        if (this.isSeeded()) {
            CipherState cipherState = this.state;
            cipherState.buffer[0] ^= this.keyBuffer.getKeyByte(0);
            cipherState = this.state;
            cipherState.buffer[1] ^= this.keyBuffer.getKeyByte(1);
            cipherState = this.state;
            cipherState.buffer[2] ^= this.keyBuffer.getKeyByte(2);
            cipherState = this.state;
            cipherState.buffer[3] ^= this.keyBuffer.getKeyByte(3);
        }

        if (this.usesSecondSeed()) {
            CipherState cipherState = this.state;
            cipherState.buffer[4] ^= this.keyBuffer.getKeyByteHigh(0);
            cipherState = this.state;
            cipherState.buffer[5] ^= this.keyBuffer.getKeyByteHigh(1);
            cipherState = this.state;
            cipherState.buffer[6] ^= this.keyBuffer.getKeyByteHigh(2);
            cipherState = this.state;
            cipherState.buffer[7] ^= this.keyBuffer.getKeyByteHigh(3);
        }

        // Padded tokens take precedence over the time counter. They report byte 7 as the tail
        // byte, after first overwriting it with byte 6 when the counter-reset bit is set, and they
        // leave counterOut at 0.
        if (this.isPadded()) {
            if (this.usesCounterReset()) {
                this.state.buffer[7] = this.state.buffer[6];
            }

            tailByte[0] = this.state.buffer[7];
        } else if (this.usesTimeCounter()) {
            // The counter is shifted right by getDigitCount and its low 32 bits are XORed
            // big-endian into bytes 4-7. Example: counter 0x12345 with digit count 4 gives 0x1234,
            // so bytes 6-7 take 12 and 34 and counterOut becomes 0x1234.
            this.state.buffer[4] ^= (byte) ((int) (counter >> this.getDigitCount() >> 24 & 255L));
            this.state.buffer[5] ^= (byte) ((int) (counter >> this.getDigitCount() >> 16 & 255L));
            this.state.buffer[6] ^= (byte) ((int) (counter >> this.getDigitCount() >> 8 & 255L));
            this.state.buffer[7] ^= (byte) ((int) (counter >> this.getDigitCount() & 255L));
            counterOut[0] = counter >> this.getDigitCount();
        }

    }

    public DestroyableChars encodeResult(byte tailByte, long counter) {
        byte[] digits = new byte[20];
        byte[] chars = new byte[20];
        long value;
        // With triple DES the block is decrypted with tripleDesKey and encrypted again with
        // desKey, which gives an encrypt-decrypt-encrypt finish after the last chain step. A
        // failed decrypt is swallowed and leaves the buffer as it was.
        if (this.keyConfig.hasTripleDes) {
            try {
                byte[] chunk = new byte[8];
                System.arraycopy(this.state.buffer, 0, chunk, 0, 8);
                System.arraycopy(this.desDecrypt(this.keyConfig.tripleDesKey, chunk, false), 0, this.state.buffer,
                        0, 8);
            } catch (Exception e) {
                if (AppConstants.sdkEnabled) {
                    e.getMessage();
                }
            }
        }

        if (this.keyConfig.hasTripleDes || this.usesPrefixStep()) {
            byte[] chunk = new byte[8];
            System.arraycopy(this.state.buffer, 0, chunk, 0, 8);
            System.arraycopy(this.desEncrypt(this.keyConfig.desKey, chunk, false), 0, this.state.buffer, 0, 8);
        }

        // Swap folds the high half into the low half by XOR.
        if (this.isSwapped()) {
            this.state.buffer[0] ^= this.state.buffer[4];
            this.state.buffer[1] ^= this.state.buffer[5];
            this.state.buffer[2] ^= this.state.buffer[6];
            this.state.buffer[3] ^= this.state.buffer[7];
        }
        int i;
        // When retries is 2, each 32-bit half becomes ten decimal digits, which is enough for
        // 4294967295. The twenty digits are packed as BCD into buffer bytes 0-9, which is why the
        // buffer has ten bytes. Example: a high half of 16 gives 0000000016.
        if (this.policy.retries == 2) {
            value = 0L;

            for (i = 0; i < 4; ++i) {
                value = (value << 8) + (long) (255 & this.state.buffer[i]);
            }

            long lowValue = 0L;

            for (i = 0; i < 4; ++i) {
                lowValue = (lowValue << 8) + (long) (255 & this.state.buffer[i + 4]);
            }

            for (i = 0; i < 10; ++i) {
                digits[9 - i] = (byte) ((int) (value % 10L));
                value /= 10L;
            }

            for (i = 0; i < 10; ++i) {
                digits[19 - i] = (byte) ((int) (lowValue % 10L));
                lowValue /= 10L;
            }

            for (i = 0; i < 10; ++i) {
                this.state.buffer[i] = (byte) ((digits[i * 2] << 4) + digits[i * 2 + 1]);
            }
        } else if (this.isPadded()) {
            this.state.buffer[2] ^= this.state.buffer[0];
            this.state.buffer[3] ^= this.state.buffer[1];
            this.state.buffer[4] ^= this.state.buffer[6];
            this.state.buffer[5] ^= this.state.buffer[7];

            byte[] scrambled;
            // When retries is 1, each nibble is made decimal by subtracting 6 from values 10-15,
            // so 0xBC becomes 0x56.
            if (this.policy.retries == 1) {
                for (i = 0; i < 8; ++i) {
                    if ((this.state.buffer[i] & 240) >= 160) {
                        this.state.buffer[i] = (byte) ((this.state.buffer[i] & 255) - 96);
                    }

                    if ((this.state.buffer[i] & 15) >= 10) {
                        this.state.buffer[i] = (byte) ((this.state.buffer[i] & 255) - 6);
                    }
                }
            }

            this.state.buffer[6] = tailByte;
            // Bytes 4 and 5 and the tail byte from initState are scrambled into bytes 4-6.
            scrambled = scrambleBlock(new byte[]{this.state.buffer[4], this.state.buffer[5], tailByte});
            this.state.buffer[4] = scrambled[0];
            this.state.buffer[5] = scrambled[1];
            this.state.buffer[6] = scrambled[2];
            // Each digit below 14 shifts the eight bytes left by one nibble, so the kept
            // characters are the policy.digits nibbles ending at nibble 13. Example: 12 digits
            // shift twice, dropping nibbles 0 and 1.
            if (this.policy.digits < 14) {
                for (i = 0; i < 14 - this.policy.digits; ++i) {
                    for (int j = 0; j < 8; ++j) {
                        if (j < 7) {
                            this.state.buffer[j] = (byte) ((this.state.buffer[j] & 255) << 4 | (this.state.buffer[j + 1] & 255) >> 4);
                        } else {
                            this.state.buffer[j] = (byte) ((this.state.buffer[j] & 255) << 4);
                        }
                    }
                }
            }
        } else {
            // In this path retries 1 subtracts 10 from nibbles 10-15 instead, so 0xBC becomes
            // 0x12.
            if (this.policy.retries == 1) {
                for (i = 0; i < 8; ++i) {
                    if ((this.state.buffer[i] & 255) >= 160) {
                        this.state.buffer[i] = (byte) ((this.state.buffer[i] & 255) - 160);
                    }

                    if ((this.state.buffer[i] & 15) >= 10) {
                        this.state.buffer[i] = (byte) ((this.state.buffer[i] & 255) - 10);
                    }
                }
            }

            // The counter's last decimal digit replaces the high nibble of byte 0, so counter 27
            // puts 7 there.
            if (this.usesTimeCounter()) {
                this.state.buffer[0] = (byte) ((int) ((counter % 10L) << 4 | (long) (this.state.buffer[0] & 15)));
            }

            // The low key half, read as a big-endian unsigned number, gives its last decimal digit
            // to the low nibble of byte 0.
            if (this.isNumericOnly()) {
                value = 0L;

                for (i = 0; i < 4; ++i) {
                    value = (value << 8) + (long) (this.keyBuffer.getKeyByte(i) & 255);
                }

                this.state.buffer[0] = (byte) ((int) (value % 10L | (long) (this.state.buffer[0] & 240)));
            }

            // Key bytes are combined high half first. With retries 1 they are added nibble by
            // nibble modulo 10 without carry, and otherwise XORed. Example: 0x58 plus 0x67 gives
            // 0x15.
            if (this.usesAddMode()) {
                byte[] keyBytes = new byte[]{this.keyBuffer.getKeyByteHigh(0), this.keyBuffer.getKeyByteHigh(1),
                        this.keyBuffer.getKeyByteHigh(2), this.keyBuffer.getKeyByteHigh(3),
                        this.keyBuffer.getKeyByte(0), this.keyBuffer.getKeyByte(1),
                        this.keyBuffer.getKeyByte(2), this.keyBuffer.getKeyByte(3)};

                for (i = 0; i < 8; ++i) {
                    if (this.policy.retries == 1) {
                        this.state.buffer[i] = (byte) (((this.state.buffer[i] & 240)
                                + (keyBytes[i] & 240)) % 160
                                + ((this.state.buffer[i] & 15)
                                + (keyBytes[i] & 15)) % 10);
                    } else {
                        this.state.buffer[i] ^= keyBytes[i];
                    }
                }
            }
        }

        // Nibbles are rendered high first, with 0-9 as '0'-'9' and 10-15 as 'A'-'F'.
        for (i = 0; i < 20; ++i) {
            byte nibble;
            if ((i & 1) != 0) {
                nibble = (byte) (this.state.buffer[i >> 1] & 15);
            } else {
                nibble = (byte) ((this.state.buffer[i >> 1] & 255) >> 4);
            }

            chars[i] = (byte) (nibble + (nibble < 10 ? 48 : 55));
        }

        DestroyableChars result;
        // With retries 2 the rightmost policy.digits of the twenty characters are kept, and
        // otherwise the leftmost, so policy.digits must not exceed 20.
        if (this.policy.retries == 2) {
            result = DestroyableChars.ofBytes(chars, 20 - this.policy.digits, this.policy.digits);
        } else {
            result = DestroyableChars.ofBytes(chars, 0, this.policy.digits);
        }

        return result;
    }

    public boolean usesAddMode() {
        return 0 != (this.flags & FlaggedToken.FLAG_USE_ADD);
    }

    public int getFlags() {
        return this.flags;
    }

    public int getSizeNibble() {
        return (this.flags & MASK_SIZE) >> FlaggedToken.MASK_SIZE_SHIFT;
    }

    public int getTimeStep() {
        return (this.flags & FlaggedToken.MASK_TIME_STEP) >> FlaggedToken.MASK_TIME_STEP_SHIFT;
    }

    public int getResponseMode() {
        return (this.flags & FlaggedToken.MASK_MODE) >> 18;
    }

    /**
     * Throws its argument unchanged. The unchecked cast lets a checked Throwable escape without
     * wrapping, and the RuntimeException return type only lets callers write throw. It never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Eight seed bytes read by initState and encodeResult. setKeyByte and setKeyByteDirect write
     * at index, setKeyByteShifted at index + 3 and setKeyByteHigh at index + 4.
     */
    public class KeyBuffer {
        public byte[] bytes;

        public KeyBuffer() {
            this.bytes = new byte[8];
        }

        public byte getKeyByte(int index) {
            return this.bytes[index];
        }

        public byte getKeyByteHigh(int index) {
            return this.bytes[index + 4];
        }

        public void setKeyByte(int index, byte value) {
            this.bytes[index] = value;
        }

        public void setKeyByteShifted(int index, byte value) {
            this.bytes[index + 3] = value;
        }

        public void setKeyByteDirect(int index, byte value) {
            this.bytes[index] = value;
        }

        public void setKeyByteHigh(int index, byte value) {
            this.bytes[index + 4] = value;
        }
    }

    /**
     * buffer has ten bytes because the BCD packing in encodeResult fills bytes 0-9, while the
     * cipher steps use only bytes 0-7. savedBuffer holds the held-over tail of the fixed-length
     * stream, count says how many of its bytes are valid, and padded selects padding in that path.
     */
    public class CipherState {
        public short count;
        public boolean padded;
        public byte[] buffer;
        public byte[] savedBuffer;

        public CipherState() {
            this.buffer = new byte[10];
            this.savedBuffer = new byte[8];
        }
    }
}
