/*
 * Groups one slot table, one policy and one token under a numeric slot id, and passes each
 * generate call straight to the token. bindKeys hands the key material to the token together with
 * this object's own slot table and policy, so the token and the application share the same table
 * and policy objects.
 */
package app.otp2;

import app.codec.DestroyableChars;
import java.util.Date;

public class Application2 {
  /**
   * Stays 0 until setSlotId is called; SxsToken finds applications by this value.
   */
  public int slotId;
  
  public SlotTable slotTable;
  
  public Policy policy;
  
  public BaseToken token;
  
  public Application2(SlotTable slotTable, Policy policy, BaseToken token) {
    this.slotTable = slotTable;
    this.policy = policy;
    this.token = token;
  }
  
  public int getSlotId() { return this.slotId; }
  
  public SlotTable getSlotTable() { return this.slotTable; }
  
  public DestroyableChars generateForCounter(long counter) { return this.token.generateForCounter(counter); }
  
  public DestroyableChars generateForChallenge(String challenge) { return this.token.generateForChallenge(challenge); }
  
  public DestroyableChars generateForDate(Date date) { return this.token.generateForDate(date); }
  
  public Policy getPolicy() { return this.policy; }
  
  public BaseToken getToken() { return this.token; }
  
  public void bindKeys(KeyMaterial keyMaterial) { this.token.bindKeys(keyMaterial, this.slotTable, this.policy); }
  
  public void setSlotId(int slotId) { this.slotId = slotId; }
}
