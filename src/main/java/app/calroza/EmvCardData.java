/*
 * Keeps card data for EMV processing (master key, account number and sequence number, verification
 * and profile bytes, issuer data) and carries it through Java's Externalizable stream format.
 * writeExternal and readExternal must mirror each other field by field. Most arrays travel as an
 * int length plus raw bytes, while the account number, sequence number and verification results
 * travel as hex inside modified-UTF strings. clear() zeroes and drops every array, so
 * serialization and getIssuerApplicationDataBody must not be called after it, since both
 * dereference those arrays.
 */
package app.calroza;

import app.codec.HexUtil;
import app.config.AppConstants;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

/**
 * Keys data returned by card
 */
public class EmvCardData implements Externalizable{
	/**
	 * Written as the first length-prefixed field: 1 byte when built from values, empty after
	 * readExternal, and never shown by toString.
	 */
	public byte[] reserved;

	public byte[] cardMasterKey;
	public byte[] primaryAccountNumber;
	public byte[] panSequenceNumber;
	public byte[] terminalVerificationResults;
	public byte[] applicationInterchangeProfile;
	public byte[] issuerAuthenticationFlag;
	public byte[] issuerApplicationData;
	public byte[] issuerProprietaryBitmap;
	public int minIadLength;

	/**
	 * Rebuilds an instance from a stream laid out the way writeExternal writes it.
	 */
	public EmvCardData(ObjectInput _in) throws IOException {
		readExternal(_in);
	}

	public EmvCardData(byte[] _cardMasterKey, byte[] _primaryAccountNumber, byte[] _PANSequenceNumber,
					   byte[] _terminalVerifResults, byte[] _applicationInterchangeProfile,
					   byte[] _issuerAuthenticationFlag, byte[] _issuerApplicationData,
					   byte[] _issuerProprietaryBitmap, int _minIadLength) {
		// The arrays are kept by reference, not copied, so clear() also zeroes the caller's arrays
		// and the getters hand out these same arrays.
		this.cardMasterKey = _cardMasterKey;
		this.primaryAccountNumber = _primaryAccountNumber;
		this.panSequenceNumber = _PANSequenceNumber;
		this.terminalVerificationResults = _terminalVerifResults;
		this.applicationInterchangeProfile = _applicationInterchangeProfile;
		this.issuerAuthenticationFlag = _issuerAuthenticationFlag;
		this.issuerApplicationData = _issuerApplicationData;
		this.issuerProprietaryBitmap = _issuerProprietaryBitmap;
		this.minIadLength = _minIadLength;

		reserved = new byte[1];
	}

	public byte[] getApplicationInterchangeProfile() {
		return applicationInterchangeProfile;
	}

	public byte[] getCardMasterKey() {
		return cardMasterKey;
	}

	/**
	 * Skip first 2 bytes of issuer application data and limit number of bytes to minIadLength
	 * @return issuer application data short version
	 */
	public byte[] getIssuerApplicationDataBody() {
		// Example: a 32-byte issuerApplicationData with minIadLength 18 gives min 18 minus 2 = 16
		// bytes, copied from indices 2 to 17. The smaller of the two values must be at least 2, or
		// the array size is negative and NegativeArraySizeException is thrown.
		int length =  Math.min(minIadLength,  issuerApplicationData.length) - 2;
		byte[] body = new byte[length];
		System.arraycopy(issuerApplicationData, 2, body, 0, length);

		return body;
	}

	public byte[] getIssuerApplicationData() {
		return issuerApplicationData;
	}

	public byte[] getIssuerAuthenticationFlag() {
		return issuerAuthenticationFlag;
	}

	public byte[] getIssuerProprietaryBitmap() {
		return issuerProprietaryBitmap;
	}

	public int getMinIadLength() {
		return minIadLength;
	}

	public byte[] getPanSequenceNumber() {
		return panSequenceNumber;
	}

	public byte[] getPrimaryAccountNumber() {
		return primaryAccountNumber;
	}

	public byte[] getTerminalVerificationResults() {
		return terminalVerificationResults;
	}

	/**
	 * Reads an int length and then exactly that many bytes. A stream that ends early makes
	 * readFully throw EOFException, and a negative length throws NegativeArraySizeException.
	 */
	public final byte[] readBytes(ObjectInput _in) throws IOException {
		int length;
		byte[] value;

		length = _in.readInt();

		value = new byte[length];
		_in.readFully(value, 0, length);

		return value;
	}

	/**
	 * Each array is overwritten with zeros before its reference is dropped, so any other holder of
	 * the same array also sees zeros; minIadLength is left unchanged.
	 */
	public void clear() {
		if(reserved != null) {
			Arrays.fill(reserved, (byte) 0);
			reserved = null;
		}

		if(cardMasterKey != null) {
			Arrays.fill(cardMasterKey, (byte) 0);
			cardMasterKey = null;
		}

		if(primaryAccountNumber != null) {
			Arrays.fill(primaryAccountNumber, (byte) 0);
			primaryAccountNumber = null;
		}

		if(panSequenceNumber != null) {
			Arrays.fill(panSequenceNumber, (byte) 0);
			panSequenceNumber = null;
		}

		if(terminalVerificationResults != null) {
			Arrays.fill(terminalVerificationResults, (byte) 0);
			terminalVerificationResults = null;
		}

		if(applicationInterchangeProfile != null) {
			Arrays.fill(applicationInterchangeProfile, (byte) 0);
			applicationInterchangeProfile = null;
		}

		if(issuerAuthenticationFlag != null) {
			Arrays.fill(issuerAuthenticationFlag, (byte) 0);
			issuerAuthenticationFlag = null;
		}

		if(issuerApplicationData != null) {
			Arrays.fill(issuerApplicationData, (byte) 0);
			issuerApplicationData = null;
		}

		if(issuerProprietaryBitmap != null) {
			Arrays.fill(issuerProprietaryBitmap, (byte) 0);
			issuerProprietaryBitmap = null;
		}
	}

	/**
	 * A null array throws NullPointerException at _value.length; an empty array writes only the
	 * length 0.
	 */
	public final void writeBytes(ObjectOutput _out, byte[] _value) throws IOException
	{
		_out.writeInt(_value.length);
		_out.write(_value);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException

	{
		// The stored reserved bytes are skipped and replaced by an empty array
		readBytes(in);
		reserved = new byte[0];

		cardMasterKey = readBytes(in);
		// These three fields arrive as hex text and are decoded back to bytes, which mirrors the
		// hex encoding in writeExternal.
		primaryAccountNumber = HexUtil.fromHex(in.readUTF());
		panSequenceNumber = HexUtil.fromHex(in.readUTF());
		terminalVerificationResults = HexUtil.fromHex(in.readUTF());

		applicationInterchangeProfile = readBytes(in);
		issuerAuthenticationFlag = readBytes(in);
		issuerApplicationData = readBytes(in);
		issuerProprietaryBitmap = readBytes(in);

		minIadLength = in.readInt();
	}

	@Override
	public String toString() {
		// Field values are dumped in hex only while this flag is on; otherwise the default Object
		// text is returned.
		if (AppConstants.sdkEnabled) {
			StringBuffer sb = new StringBuffer();
			sb.append("  _cardMasterKey " + HexUtil.toHex(cardMasterKey) + "\n");
			sb.append("  _primaryAccountNumber " + HexUtil.toHex(primaryAccountNumber) + "\n");
			sb.append("  _panSequenceNumber " + HexUtil.toHex(panSequenceNumber) + "\n");
			sb.append("  _terminalVerificationResults " + HexUtil.toHex(terminalVerificationResults) + "\n");
			sb.append("  _applicationInterchangeProfile " + HexUtil.toHex(applicationInterchangeProfile) + "\n");
			sb.append("  _issuerAuthenticationFlag " + HexUtil.toHex(issuerAuthenticationFlag) + "\n");
			sb.append("  _issuerApplicationData " + HexUtil.toHex(issuerApplicationData) + "\n");
			sb.append("  _issuerProperietaryBitmap " + HexUtil.toHex(issuerProprietaryBitmap) + "\n");
			sb.append("  _minIadLength " + minIadLength + "\n");

			return sb.toString();
		}

		return super.toString();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The order here defines the stream layout, and readExternal reads in exactly this order,
		// so any change has to be made in both methods.
		writeBytes(out, reserved);
		writeBytes(out, cardMasterKey);
		out.writeUTF(HexUtil.toHex(primaryAccountNumber));
		out.writeUTF(HexUtil.toHex(panSequenceNumber));
		out.writeUTF(HexUtil.toHex(terminalVerificationResults));
		writeBytes(out, applicationInterchangeProfile);
		writeBytes(out, issuerAuthenticationFlag);
		writeBytes(out, issuerApplicationData);
		writeBytes(out, issuerProprietaryBitmap);

		out.writeInt(minIadLength);
	}
}
