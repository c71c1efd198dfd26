/*
 * Fixed-size table of slots, each holding an enabled flag, an extra int and an attribute int, plus
 * a sequence number the table itself never reads. The constructor fills every position with a new
 * Slot, so no entry is null. The getters and setters index the array directly and throw on an
 * index outside it. The one exception is isSlotEnabled, which returns false for an index at or
 * past the length.
 */
package app.otp2;

public class SlotTable {
  public Slot[] slots;
  public int size;
  
  public int sequence;
  
  public SlotTable(int size) {
    this.size = size;
    this.slots = new Slot[size];
    for (int i = 0; i < size; i++)
      this.slots[i] = new Slot(); 
  }
  
  public int getSize() { return this.size; }
  
  public boolean isSlotEnabled(int index) { return (index < this.slots.length) ? this.slots[index].enabled : false; }
  
  public int getEnabledValue(int index) { return this.slots[index].enabled ? 1 : 0; }
  
  public int getExtra(int index) { return this.slots[index].extra; }
  
  public int getAttribute(int index) { return this.slots[index].attribute; }
  
  public void setSlotEnabled(int index, boolean enabled) { this.slots[index].enabled = enabled; }
  
  public void setExtra(int index, int extra) { this.slots[index].extra = extra; }
  
  public void setAttribute(int index, int attribute) { this.slots[index].attribute = attribute; }
  
  public class Slot {
    public boolean enabled;
    
    public int extra;
    
    public int attribute;
  }
}
