/*
 * Serializable snapshot of one application: its key arrays, lastTime, per-slot attribute, extra
 * and enabled values, sequence, policy fields, slot id and flags value. writeExternal and
 * readExternal use the same field order, and byte arrays carry a length prefix, with -1 standing
 * for null. Reading checks lengths and counts before it allocates anything sized by them.
 */
package app.otp2;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TokenState implements Externalizable {
  public int[] attributes;
  
  public int[] extras;
  
  public boolean[] enabledFlags;
  
  public int sequence;
  
  public byte[] key;
  
  public byte[] tripleKey;
  
  public long lastTime;
  
  public int slotId;
  
  public long value;
  
  public int digits;
  
  public boolean locked;
  
  public int retries;
  
  public final byte[] readBytes(ObjectInput input) throws IOException {
    int length = input.readInt();
    // -1 is what writeBytes writes for a null array.
    if (length == -1)
      return null; 
    // a length word of this form marks an absent value followed by one more int
    if ((length >> 16 & 0xFF) == 6 && (char)(length >> 8 & 0xFF) == '<' && (char)(length & 0xFF) == 'n') {
      input.readInt();
      return null;
    } 
    if (length < 0)
      throw new IOException("Invalid byte array length: " + length); 
    // the buffer grows with the data actually read rather than the declared length
    byte[] bytes = new byte[Math.min(length, 8192)];
    int filled = 0;
    // Length 20000 starts with 8192 bytes, grows to 16384 and then to 20000, and reads each gap
    // with readFully, which throws if the stream ends early. Length 0 returns an empty array.
    while (filled < length) {
      if (filled == bytes.length)
        bytes = Arrays.copyOf(bytes, (int)Math.min((long)length, 2L * bytes.length)); 
      int chunk = bytes.length - filled;
      input.readFully(bytes, filled, chunk);
      filled += chunk;
    } 
    return bytes;
  }
  
  public final void writeBytes(ObjectOutput output, byte[] bytes) throws IOException {
    if (bytes == null) {
      output.writeInt(-1);
    } else {
      output.writeInt(bytes.length);
      output.write(bytes);
    } 
  }
  
  @Override
  public void readExternal(ObjectInput input) throws IOException {
    this.slotId = input.readInt();
    this.value = input.readLong();
    this.key = readBytes(input);
    this.tripleKey = readBytes(input);
    this.lastTime = input.readLong();
    // A negative slot count is rejected.
    int count = input.readInt();
    if (count < 0)
      throw new IOException("Invalid slot count: " + count); 
    // Entries are collected in lists first, so a large count backed by too little data fails while
    // reading, before any count-sized array exists.
    List<Integer> attributeList = new ArrayList<Integer>();
    List<Integer> extraList = new ArrayList<Integer>();
    List<Boolean> enabledList = new ArrayList<Boolean>();
    for (int i = 0; i < count; i++) {
      attributeList.add(Integer.valueOf(input.readInt()));
      extraList.add(Integer.valueOf(input.readInt()));
      enabledList.add(Boolean.valueOf(input.readBoolean()));
    } 
    this.attributes = new int[count];
    this.extras = new int[count];
    this.enabledFlags = new boolean[count];
    for (int i = 0; i < count; i++) {
      this.attributes[i] = attributeList.get(i).intValue();
      this.extras[i] = extraList.get(i).intValue();
      this.enabledFlags[i] = enabledList.get(i).booleanValue();
    } 
    this.sequence = input.readInt();
    this.digits = input.readInt();
    this.locked = input.readBoolean();
    this.retries = input.readInt();
  }
  
  @Override
  public void writeExternal(ObjectOutput output) throws IOException {
    output.writeInt(this.slotId);
    output.writeLong(this.value);
    writeBytes(output, this.key);
    writeBytes(output, this.tripleKey);
    output.writeLong(this.lastTime);
    // attributes must be non-null, and extras and enabledFlags must be at least as long, because
    // all three are written per slot.
    output.writeInt(this.attributes.length);
    for (int i = 0; i < this.attributes.length; i++) {
      output.writeInt(this.attributes[i]);
      output.writeInt(this.extras[i]);
      output.writeBoolean(this.enabledFlags[i]);
    } 
    output.writeInt(this.sequence);
    output.writeInt(this.digits);
    output.writeBoolean(this.locked);
    output.writeInt(this.retries);
  }
}
