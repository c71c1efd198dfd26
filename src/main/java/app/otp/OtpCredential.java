/*
 * Holds an account's list of slots, each with a type, mode, OCRA suite, secret and counter, and
 * produces one-time codes from them: HOTP or TOTP codes through OtpCodes and OCRA responses
 * through OcraGenerator. Every operation first looks up a slot by its type, then takes a counter
 * from the stored value or from the clock plus a time offset in seconds, and stores any advanced
 * counter before notifying the listener. State is persisted in two streams: lock data with the
 * account name, slot fields and secret sizes, and unlock data with the counters and time offset,
 * which can only be read after the lock data has filled the slots. checkLocked and checkUnlocked
 * encrypt and decrypt the slot secrets in place with 3DES.
 */
package app.otp;

import app.codec.ByteArrayHolder;
import app.codec.DestroyableChars;
import app.codec.HexUtil;
import app.config.AppConstants;
import app.pin2.CryptoUtils;
import app.token2.Token;
import app.token2.TokenApi;
import app.token2.TokenHandler;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class OtpCredential extends Token implements TokenApi {

  /**
   * Static entry points used by the anonymous Externalizable classes, which pass the enclosing
   * instance explicitly.
   */
  public static void readSlot(OtpCredential token, ObjectInput in, Entry2 e) throws IOException {
    token.readSlotFields(in, e);
  }

  public static void writeSlot(OtpCredential token, ObjectOutput out, Entry2 e) throws IOException {
    token.writeSlotFields(out, e);
  }

  /**
   * Reads the challenge length from the last colon-separated part of the suite, taking the two
   * characters after the one that follows q; for a suite ending in :QN08 that part is qn08 and the
   * result is 8. Non-digits there throw NumberFormatException and a too-short part throws
   * StringIndexOutOfBoundsException.
   */
  public final int parseChallengeLength(Entry2 entry) {
    String op = entry.getSuite().toLowerCase();
    String mand = op.substring(op.lastIndexOf(':') + 1);
    int p = mand.indexOf("q");
    if (p == -1) {
      throw new RuntimeException("Mandatory Q missing in OCRA suite");
    }
    // two digits following the format character after "q"
    int ql = Integer.parseInt(mand.substring(p + 1 + 1, p + 3 + 1));
    return ql;
  }

  public String accountName;

  public TokenHandler listener;

  /**
   * Offset added to the clock in seconds, not milliseconds; setTimeOffset converts its input
   * before storing it here.
   */
  public long timeOffset = 0;

  /**
   * Written as the first int of both lock and unlock data; both constructors set it to 1.
   */
  public final int version;

  /**
   * Order matters: unlock data stores counters by position, and secret sizes follow the slot
   * records in the same order.
   */
  public List slots = new ArrayList(8);

  /**
   * Leaves slots empty, so every slot lookup throws until slots are added.
   */
  public OtpCredential() {
    this.version = 1;
  }

  public long getTimeOffset() {
    return timeOffset;
  }

  public int getChallengeLengthFor(int type) {
    return getMaxRetries(type);
  }

  /**
   * Returns the position of the first slot with the given type; idx always equals i. A missing
   * type throws a RuntimeException, which is how every type-based method here fails for an unknown
   * type.
   */
  public int findSlotIndex(int type) {
    int idx = 0;
    for (int i = 0; i < slots.size(); i++) {
      Entry2 entry = (Entry2) slots.get(i);
      if (entry.getType() == type) {
        return idx;
      }
      idx++;
    }
    throw new RuntimeException("Slot data for authentication type \"" + type + "\" not found");
  }

  /**
   * Any exception thrown by the handler is dropped, so a failing handler never stops code
   * generation or counter updates.
   */
  public void notifyListener() {
    if (listener != null) {
      try {
        listener.handle(this);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Reads an int length and then exactly that many bytes; a negative length throws
   * NegativeArraySizeException and a short stream throws EOFException.
   */
  public byte[] readBytes(ObjectInput in) throws IOException {
    int len = in.readInt();
    byte[] data = new byte[len];
    in.readFully(data, 0, len);
    return data;
  }

  /**
   * Field order must match writeSlotFields exactly; the time step and secret size are not part of
   * this record.
   */
  public final void readSlotFields(ObjectInput in, Entry2 e) throws IOException {
    e.setType(in.readInt());
    e.setChecksum(in.readBoolean());
    e.setMode(readNullableString(in));
    e.setMacDigits(in.readInt());
    e.setDigits(in.readInt());
    e.setCounter(in.readLong());
    e.setSuite(readNullableString(in));
    e.setSecret(readBytes(in));
    e.setTruncationOffset(in.readInt());
  }

  /**
   * The marker is compared ignoring case, so a stored value of <NULL> also comes back as null.
   */
  public String readNullableString(ObjectInput in) throws IOException {
    String data = in.readUTF();
    if ("<null>".equalsIgnoreCase(data)) {
      data = null;
    }
    return data;
  }

  public void writeBytes(ObjectOutput out, byte[] data) throws IOException {
    out.writeInt(data.length);
    out.write(data);
  }

  public final void writeSlotFields(ObjectOutput out, Entry2 e) throws IOException {
    out.writeInt(e.getType());
    out.writeBoolean(e.isChecksum());
    writeNullableString(out, e.getMode());
    out.writeInt(e.getMacDigits());
    out.writeInt(e.getDigits());
    out.writeLong(e.getCounter());
    writeNullableString(out, e.getSuite());
    writeBytes(out, e.getSecret());
    out.writeInt(e.getTruncationOffset());
  }

  /**
   * Null and blank strings are both written as the marker, so a blank mode or suite reads back as
   * null.
   */
  public void writeNullableString(ObjectOutput out, String str) throws IOException {
    if (str == null || str.trim().length() == 0) {
      str = "<null>";
    }
    out.writeUTF(str);
  }

  @Override
  public void setTimeOffset(long timeOffset) {
    // Convert millisecs to seconds
    long secs = timeOffset / 1000;

    // A positive offset below one second counts as one second
    if (timeOffset > 0 && timeOffset < 1000) {
      secs = 1;
    }

    // Only a changed value is stored and reported. Examples: 1500 ms gives 1, 500 ms gives 1
    // through the rule above, and -500 ms gives 0 because integer division truncates toward zero.
    if (secs != this.timeOffset) {
      this.timeOffset = secs;
      notifyListener();
    }
  }

  /**
   * Uses the slot of type 3 and the OCRA path through computeMac.
   */
  @Override
  public DestroyableChars loadKey(String challenge) {
    return loadKeyByName(challenge, 3);
  }

  @Override
  public DestroyableChars loadKeyByName(String challenge, int type) {
    return computeMac(new String[] { challenge }, type);
  }

  /**
   * Uses the slot of type 1 and the HOTP/TOTP path.
   */
  @Override
  public DestroyableChars loadDefaultKey() {
    return loadDefaultKeyAt(1);
  }

  @Override
  public DestroyableChars loadDefaultKeyAt(int type) {
    final int idx = findSlotIndex(type);
    Entry2 slot = (Entry2) slots.get(idx);
    String mode = slot.getMode();
    long counter;
    // Mode names are compared case-sensitively and any other mode uses the stored counter. With
    // 1000 s since the epoch, an offset of 20 and a time step of 30, the counter is 1020 / 30 =
    // 34; a time step of 0 throws ArithmeticException.
    if ("TOTP".equals(mode)) {
      // counter = (currentTimeSecs/ timeStep)
      long time = System.currentTimeMillis() / 1000;
      // apply the offset
      time += getTimeOffset();

      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("Time based OTP: timeStep: ").append(slot.getTimeStep()).append(
            "sec");
      }
      counter = time / slot.getTimeStep();
    } else {
      counter = slot.getCounter();
    }
    DestroyableChars res = OtpCodes.generateOtp(slot.getSecret(), counter, slot.getDigits(), slot
        .isChecksum(), slot.getTruncationOffset());
    // Only HOTP advances the stored counter; for TOTP the computed time counter replaces the
    // stored value, and the listener is notified in every mode.
    counter = "HOTP".equals(mode) ? counter + 1 : counter;
    slot.setCounter(counter);
    notifyListener();
    return res;
  }

  /**
   * Uses the slot of type 2.
   */
  @Override
  public DestroyableChars loadNamedKey(String challenge) {
    return loadKeyByAlias(challenge, 2);
  }

  @Override
  public DestroyableChars loadKeyByAlias(String challenge, int type) {
    final int idx = findSlotIndex(type);
    Entry2 slot = (Entry2) slots.get(idx);
    final boolean updatableCounter = slot.isCounterUpdatable();
    final boolean timeBased = slot.isTimeBased();
    // The counter is read once before generation, so the response uses the old value and the slot
    // then gets that value plus one.
    final long initialCounter = slot.getCounter();

    long time = 0;
    // Epoch is fixed at 0, so this is the offset-adjusted Unix time in seconds divided by the
    // slot's time step.
    if (timeBased) {
      // counter = (currentTimeSecs- epoch) / timeStep
      long epoch = 0;
      time = System.currentTimeMillis() / 1000;
      // apply the offset
      time += getTimeOffset();
      time = (time - epoch) / slot.getTimeStep();
    }

    String suite = slot.getSuite();
    // The time is passed as a Long only for time-based slots and as null otherwise.
    DestroyableChars otp = OcraGenerator.generate(suite, slot.getSecret(),
        String.valueOf(initialCounter), challenge, null, null, timeBased ? Long.valueOf(time)
            : null, false);

    if (updatableCounter) {
      long newValue = initialCounter + 1;
      slot.setCounter(newValue);
      notifyListener();
    }

    return otp;
  }

  @Override
  public Externalizable newLockData() {
    return new Externalizable() {

      @Override
      public void readExternal(ObjectInput in) throws IOException {
        if (AppConstants.sdkEnabled) {
          new StringBuilder().append("input available=").append(in.available());
        }
        // version
        int v = in.readInt();
        // The version int above is read only to position the stream before the account name.
        accountName = in.readUTF();
        // read the slot data
        int noSlot = in.readInt();
        for (int i = 0; i < noSlot; i++) {
          Entry2 entry = new Entry2();
          if (AppConstants.sdkEnabled) {
            new StringBuilder().append("try to read slot ").append(i + 1);
            new StringBuilder().append("input available=").append(in.available());
          }
          readSlot(OtpCredential.this, in, entry);
          // Entries are appended, so reading into a credential that already has slots adds to
          // them.
          slots.add(entry);
        }

        // read the slot secret size
        for (int i = 0; i < noSlot; i++) {
          // Secret sizes are read only while input remains, so data without them leaves each
          // entry's secretSize as it was.
          if (in.available() > 0) {
            Entry2 entry = (Entry2) slots.get(i);
            int secretSize = in.readInt();
            entry.setSecretSize(secretSize);
          }
        }
        if (AppConstants.sdkEnabled) {
          new StringBuilder().append("input available=").append(in.available());
          toString();
        }
      }

      @Override
      public void writeExternal(ObjectOutput out) throws IOException {
        // version
        out.writeInt(version);
        // writeUTF rejects a null string, so accountName must be set before writing.
        out.writeUTF(accountName);
        // write the slot data
        int noSlot = slots.size();
        out.writeInt(noSlot);
        for (int i = 0; i < noSlot; i++) {
          Entry2 slot = (Entry2) slots.get(i);
          writeSlot(OtpCredential.this, out, slot);
        }
        // write the slot secret size
        for (int i = 0; i < noSlot; i++) {
          Entry2 slot = (Entry2) slots.get(i);
          out.writeInt(slot.getSecretSize());
        }
        if (AppConstants.sdkEnabled) {
          toString();
        }
      }
    };
  }

  @Override
  public int getTimeout() {
    return 0x10;
  }

  @Override
  public int getAttempts() {
    // Same value as getMaxAttempts: the challenge length parsed from the type-3 slot's suite.
    return getChallengeLengthFor(3);
  }

  @Override
  public int getMaxAttempts() {
    return getMaxRetries(3);
  }

  @Override
  public int getMaxRetries(int type) {
    final int idx = findSlotIndex(type);
    Entry2 slot = (Entry2) slots.get(idx);
    return parseChallengeLength(slot);
  }

  @Override
  public char charKey() {
    return charKeyFor(3);
  }

  /**
   * Searches the whole lowercased suite for the first q, unlike parseChallengeLength, which looks
   * only after the last colon; for a suite ending in :QN08 it returns 'n'. Without a q the
   * superclass value is used.
   */
  @Override
  public char charKeyFor(int type) {
    final int idx = findSlotIndex(type);
    Entry2 slot = (Entry2) slots.get(idx);
    String op = slot.getSuite().toLowerCase();
    int p = op.indexOf("q");
    if (p != -1) {
      char c = op.charAt(p + 1);
      return c;
    }
    return super.charKey();
  }

  @Override
  public String getKeyAlias() {
    return accountName;
  }

  @Override
  public Externalizable newUnlockData() {
    // Returns a view over the mutable state only: version, slot count, each slot's counter by
    // position, then the time offset in seconds.
    return new Externalizable() {

      @Override
      public void readExternal(ObjectInput in) throws IOException {
        // version
        int v = in.readInt();
        // read the slot data
        int noSlot = in.readInt();
        for (int i = 0; i < noSlot; i++) {
          // Slots must already be loaded by the lock data, and the stored count must not exceed
          // slots.size(), or get throws IndexOutOfBoundsException.
          Entry2 entry = (Entry2) slots.get(i);
          entry.setCounter(in.readLong());
        }
        try {
          // Data without a trailing offset, or any failure reading it, leaves the offset at 0; the
          // value is already in seconds and the listener is not notified.
          timeOffset = in.readLong();
        } catch (Throwable e) {
          timeOffset = 0;
        }
        if (AppConstants.sdkEnabled) {
          toString();
        }
      }

      @Override
      public void writeExternal(ObjectOutput out) throws IOException {
        // version
        out.writeInt(version);
        // write the slot data
        int noSlot = slots.size() ;
        out.writeInt(noSlot);
        for (int i = 0; i < noSlot; i++) {
          Entry2 entry = (Entry2) slots.get(i);
          out.writeLong(entry.getCounter());
        }
        out.writeLong(timeOffset);
        if (AppConstants.sdkEnabled) {
          toString();
        }
      }
    };
  }

  /**
   * Pads each secret with random bytes, zeroes the plain array and replaces it with the 3DES
   * ciphertext under validityKey; calling it twice encrypts twice.
   */
  @Override
  public boolean checkLocked(byte[] validityKey) {
    for (int i = 0; i < slots.size(); i++) {
      Entry2 entry = (Entry2) slots.get(i);

      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" before encrypt ").append(
            HexUtil.toHex(entry.getSecret()));
      }
      // The plain length is saved only if no size is set yet, so checkUnlocked can cut the random
      // padding back off.
      if (entry.getSecretSize() <= 0) {
        entry.setSecretSize(entry.getSecret().length);
      }
      byte[] tmp = CryptoUtils.padWithRandom(entry.getSecret());
      Arrays.fill(entry.getSecret(), (byte) 0);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" before encrypt after padding ").append(
            HexUtil.toHex(tmp));
      }
      entry.setSecret(CryptoUtils.encrypt3DesPadded(validityKey, tmp, false));
      Arrays.fill(tmp, (byte) 0);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" after encrypt ").append(
            HexUtil.toHex(entry.getSecret()));
      }
    }
    // Zeroes the caller's key array, which therefore cannot be used again after the call.
    Arrays.fill(validityKey, (byte) 0);
    return true;
  }

  /**
   * Delegates to each slot's reset; the account name, time offset and listener are kept.
   */
  @Override
  public void reset() {
    Iterator iter = slots.iterator();
    while (iter.hasNext()) {
      Entry2 slot = (Entry2) iter.next();
      slot.reset();
    }
  }

  @Override
  public void setListener(TokenHandler listener) {
    this.listener = listener;
  }

  /**
   * Reverses checkLocked with the same key: decrypts each secret, then trims it to secretSize, so
   * a secret stored with size 20 comes back as exactly 20 bytes.
   */
  @Override
  public boolean checkUnlocked(byte[] validityKey) {
    for (int i = 0; i < slots.size(); i++) {
      Entry2 entry = (Entry2) slots.get(i);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" before decrypt ").append(
            HexUtil.toHex(entry.getSecret()));
      }
      byte[] tmp = entry.getSecret();
      tmp = CryptoUtils.decrypt3DesPadded(validityKey, tmp, false);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" after decrypt before trim ").append(
            HexUtil.toHex(tmp));
      }
      // A size of 0 or less keeps the full decrypted array, padding included.
      if (entry.getSecretSize() > 0) {
        // Trim the decrypted secret to its stored size
        byte[] decrypted = ByteArrayHolder.copyRange(tmp, 0, entry.getSecretSize());
        Arrays.fill(tmp, (byte) 0);
        tmp = decrypted;
      }
      // The ciphertext array is zeroed before being replaced by the plaintext.
      Arrays.fill(entry.getSecret(), (byte) 0);
      entry.setSecret(tmp);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" after decrypt ").append(
            HexUtil.toHex(entry.getSecret()));
      }
    }
    Arrays.fill(validityKey, (byte) 0);
    return true;
  }

  /**
   * Concatenates all input strings into one OCRA challenge, so {"12", "34"} becomes 1234. The slot
   * is looked up before the input is checked, so an unknown type fails before a null or empty
   * array does.
   */
  public final DestroyableChars computeMac(String[] inputData, final int authentiction) {
    long time = System.currentTimeMillis();
    int idx = findSlotIndex(authentiction);
    Entry2 slot = (Entry2) slots.get(idx);
    if (inputData == null || inputData.length == 0) {
      throw new NullPointerException("Invalid number of MAC data");
    }
    int noDigits = slot.getMacDigits();
    // Parsing the challenge length here throws if the suite has no Q part, before any response is
    // generated.
    int noData = parseChallengeLength(slot);

    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < inputData.length; i++) {
      String data = inputData[i];
      if (data == null) {
        throw new NullPointerException("MAC data is null");
      }
      buffer.append(data);
    }
    String challenge = buffer.toString();
    boolean updatableCounter = slot.isCounterUpdatable();
    boolean timeBased = slot.isTimeBased();

    long timeCounter = 0;
    if (timeBased) {
      // counter = (currentTimeSecs- epoch) / timeStep
      long epoch = 0;
      time = time / 1000;
      // apply the timeOffset
      time += getTimeOffset();
      timeCounter = (time - epoch) / slot.getTimeStep();
    }
    DestroyableChars result = null;
    long seed = slot.getCounter();
    // A non-time-based slot passes 0 as the time value; the stored counter is passed as a decimal
    // string and, if the slot allows it, advanced by one afterwards.
    result = OcraGenerator.generate(slot.getSuite(), slot.getSecret(), String.valueOf(seed), challenge, null, null,
        timeBased ? timeCounter : 0, false);
    if (updatableCounter) {
      long newValue = seed + 1;
      slot.setCounter(newValue);
      notifyListener();
    }
    return result;
  }

  /**
   * The superclass reads its own fields first; the rest of the same stream must then hold lock
   * data, which fills accountName, slots and secret sizes. Counters and time offset come
   * separately from unlock data.
   */
  public OtpCredential(ObjectInput in) throws IOException, ClassNotFoundException {
    super(in);
    this.version = 1;
    // read data
    newLockData().readExternal(in);
  }
}
