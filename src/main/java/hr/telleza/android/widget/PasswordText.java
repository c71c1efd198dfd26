package hr.telleza.android.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;

import java.util.Arrays;

/** Special text field to accept password elements. Entering the password should not expose it to the user in clear
 * text. Therefore the displayed text in this field is masked and the data is kept in a byte array.
 */
public class PasswordText extends FontEditText {

  //the entered data
  public byte[] passwordData;

  /**
   * Accesses the data entered into this field.
   */
  public byte[] getPasswordData() {
    return passwordData;
  }

  /**
   * Accesses the data entered into this field as a String.
   */
  @Deprecated
  public String getPassword() {
    // The bytes are decoded with the platform default charset.
    return new String(passwordData);
  }

  @Override
  public int length() {
    // This reports the stored byte count, not the length of the masked text.
    return passwordData.length;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {

    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
    } else {
      SavedState ss = (SavedState) state;
      super.onRestoreInstanceState(ss.getSuperState());
      // The saved bytes are restored as stored data and shown masked.
      setPasswordData(SavedState.getPasswordBytes(ss));
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    // The saved state holds this same array, not a copy.
    SavedState.setPasswordBytes(ss, passwordData);
    return ss;
  }

  /**
   * Sets edited data to the edit field, mask is used. The byte array data in internal storage is replaced.
   * @param data new data to be seen in this field
   */
  public void setPasswordData(byte[] data) {
    if (data == null) {
      // Null is treated as empty data.
      data = new byte[] {};
    }
    byte[] masked = new byte[data.length];
    // One '0' character is shown per byte, so the display length equals the data length.
    Arrays.fill(masked, (byte) ('0')); //mask in the replaced text
    setText(new String(masked));
    Arrays.fill(passwordData, (byte) ('0'));
    // This assignment must come last, because setText has just replaced passwordData.
    passwordData = data;
  }

  /**
   * Sets the displayed text and forgets the stored data.
   */
  @Override
  public void setText(CharSequence text, BufferType type) {
    // Every setText, including framework calls, discards the stored bytes.
    passwordData = new byte[] {};     //drop previous data
    super.setText(text, type);           //set the text the user want's to set
  }

  /**
   * Text of the field should not be accessed via this method, use {@link #getPasswordData()}
   */
  @Override
  @Deprecated
  public Editable getText() {
    return super.getText();
  }

  /**
   * A subclass of {@link AbsSavedState} is used to save the digits to the state store. This will not erase
   * the Strings from the store. This may subject user to breach of personal security.
   */
  static public class SavedState extends BaseSavedState {

    public static byte[] getPasswordBytes(SavedState ss) {
      return ss.passwordBytes;
    }

    public static byte[] setPasswordBytes(SavedState ss, byte[] passwordBytes) {
      ss.passwordBytes = passwordBytes;
      return passwordBytes;
    }

    public byte[] passwordBytes;

    public SavedState(Parcel source) {
      super(source);
      // The length is read before the bytes, matching the write order in writeToParcel.
      passwordBytes = new byte[source.readInt()];
      source.readByteArray(passwordBytes);
    }

    public SavedState(Parcelable parcelable) {
      super(parcelable);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt((passwordBytes == null) ? 0 : passwordBytes.length);
      out.writeByteArray(passwordBytes);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<SavedState> CREATOR
        = new Creator<SavedState>() {
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }
}
