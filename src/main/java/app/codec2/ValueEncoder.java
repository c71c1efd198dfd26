/*
 * Encodes values as tag-length-value records into one byte array, filling it from the end toward
 * the start. sizeOf computes the exact size first, encode allocates that many bytes, and encodeTo
 * writes data, then length, then a one-byte tag. Each step moves the write position backward and
 * returns the new position. Arrays nest: their elements are encoded back to front and then wrapped
 * in a container record. The size and encode paths must stay in step, because encodeTo writes at
 * fixed offsets below the position it is given.
 */
package app.codec2;

import app.codec.ByteArrayHolder;
import app.codec.DestroyableChars;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class ValueEncoder {

	public static byte[] scratch = new byte[1];
	public static final String EMPTY = new String("");

	/**
	 * Counts the decimal characters of the value, plus one for a minus sign; for -4567 the bound e
	 * grows 10, 100, 1000, 10000, the loop stops at s = 4, and the result is 5 for "-4567".
	 */
	public static int intSize(int intValue) {
		
		if (intValue == Integer.MIN_VALUE) { // this is the only value you cannot negate with a - (prefix)
			return 11;
		}
		
		final int posValue = intValue < 0 ? -intValue : intValue;
		
		if (posValue >= 1000000000) {
			return 10 + (intValue < 0 ? 1 : 0);
		}
		int e = 10;

		for(int s=1; s<10; s++) {
			if (posValue < e)
				return s + (intValue < 0 ? 1 : 0);
				
			// Multiplies e by 10 as 2e + 8e.
			e = (e<<1) + (e<<3); // e * 10;
		}

		return 10 + (intValue < 0 ? 1 : 0);
	}
	
	public static int longSize(long longValue) {
		// Long.MIN_VALUE prints as "-9223372036854775808", which is 20 characters, and it cannot
		// be negated.
		if (Long.MIN_VALUE == longValue) return 20;
		
		final long posValue = longValue < 0 ? -longValue : longValue;
		if (posValue >= 1000000000000000000L) return 19 + (longValue < 0 ? 1 : 0);
		
		long e = 10L;

		for(int s=1; s<19; s++) {
			if (posValue < e)
				return s + (longValue < 0 ? 1 : 0);
				
			e = (e<<1) + (e<<3); // e * 10;
		}

		return 19 + (longValue < 0 ? 1 : 0);
	}
	
	/**
	 * Counts the bytes of the secret's byte form and zeroes that copy straight away; a destroyed
	 * value counts as 0 bytes.
	 */
	public static int secretSize(DestroyableChars data) {
		if (data.isDestroyed()) {
			return 0;
		}
		int strSize = 0;
		byte[] bytes = DestroyableChars.toBytes(data);
		if(bytes != null) {
			strSize = bytes.length;
			Arrays.fill(bytes, (byte)0x0);
		}
		return strSize;
	}
	
	public static int doubleSize(Double doubleValue) {
		return doubleValue.toString().getBytes().length;
	}
	
	public static int utf8Size(String str) {
		int strSize = 0;
		try {
			final byte[] bytes = str.getBytes("UTF-8");
			strSize = bytes.length;
		} catch (UnsupportedEncodingException uee) {
			strSize = str.toString().getBytes().length;
		}
		return strSize;
	}
	
	/**
	 * Returns the data size plus the length bytes plus one tag byte; for example, the String "abc"
	 * with a terminator has 4 data bytes and gives 4 + 1 + 1 = 6.
	 */
	public static int sizeOf(Object value, boolean includeTerminator) {
		
		if (value == null) {
			// ""
			return lengthPrefixSize(0);
			
		} else if (value instanceof Integer) {
			// "12345"
			return lengthPrefixSize(intSize((Integer) value));
			
		} else if (value instanceof String) {
			
			final int length = utf8Size((String) value);
			return lengthPrefixSize( includeTerminator ? length + 1 : length );
			
		} else if (value instanceof DestroyableChars) {
			
			final int length = secretSize((DestroyableChars) value);
			return lengthPrefixSize( includeTerminator ? length + 1 : length );
			
		} else if (value instanceof ByteArrayHolder) {
			// Byte array
			int length = ((ByteArrayHolder) value).getData().length;
			return lengthPrefixSize(length);
			
		} else if (value instanceof Long) {
			return lengthPrefixSize(longSize((Long) value));
			
		}  else if (value instanceof Boolean) {
			
			// Boolean is encoded as number withough terminator
			return lengthPrefixSize(1);
			
		} else if (value.getClass().isArray() && !(value instanceof byte[])) {
			
			// A container's data length is the sum of its elements' full record sizes.
			int length = 0;
			for (int i = 0; i < ((Object[]) value).length; i++) {
				 length += sizeOf(((Object[]) value)[i], includeTerminator);
			}
			return lengthPrefixSize(length);
			
		} else if (value instanceof byte[]) {
			
			int length = ((byte[]) value).length;
			return lengthPrefixSize(length);

		} else if (value instanceof Double) {
			// "12345.6789"
			return lengthPrefixSize(doubleSize((Double) value));
			
		} else {
			return lengthPrefixSize(utf8Size(value.toString()));
		} 
	}
	
	/**
	 * buf is the index just past the space to fill, and the return value is the index of the tag
	 * just written, where the next, earlier record must end. For "abc" with buf 6: the space goes
	 * at 5, the data at 2 to 4, the length 4 at 1 and tag 0x04 at 0, so it returns 0.
	 */
	public static int encodeTo(Object value, boolean includeTerminator, byte[] enc, int buf) throws UnsupportedEncodingException {
		// Null becomes two bytes: tag 0x05 and length 0.
		if (value == null) {
			// ""
			enc[buf-1]=(byte)0;
			buf-=2;
			enc[buf] = (byte)0x05;
			
			return buf;

		} else if (value instanceof Boolean) {
			
			boolean v = ((Boolean) value).booleanValue();
			enc[buf-1]=v ? (byte)(0x01) : (byte)(0x00);
			
			enc[buf-2] = 0x01;
			buf -= 3;
			enc[buf] = (byte)0x50;
			
			return buf;
			
		} else if (value.getClass().isArray() && !(value instanceof byte[])) {
			// elements are written back to front, ending before the current position
			int end = buf;
			for (int i = ((Object[]) value).length-1; i >= 0; i--) {
				 buf = encodeTo(((Object[]) value)[i], includeTerminator, enc, buf);
			}
			
			buf = writeLength(enc, buf, end - buf);
			buf-=1;
			enc[buf] = (byte)0x30; // container tag
			
			return buf;
			
		} else { 
		
			byte[] data;
			int type;
			
			if (value instanceof Integer) {
				// "12345"
				data = ((Integer) value).toString().getBytes("UTF-8");
				type = 0x02;
				
			} else if (value instanceof String) {
				// The space terminator is the record's last byte, so it is written before the data
				// because writing runs backward.
				if (includeTerminator) enc[--buf] = (byte) 0x20; // space
				data = ((String) value).getBytes("UTF-8");
				type = 0x04;
			} else if ( value instanceof DestroyableChars ) {
				if (includeTerminator) enc[--buf] = (byte) 0x20; // space
				data = DestroyableChars.toBytes((DestroyableChars) value);
				type = 0x04;
			} else if ((value instanceof ByteArrayHolder) || (value instanceof byte[])) {
				
				if (value instanceof ByteArrayHolder) {
					data = ((ByteArrayHolder) value).getData();
				} else {
					data = (byte[]) value;
				}
				type = 0x52;
				
			} else if (value instanceof Long) {
				// "12345"
				data = ((Long) value).toString().getBytes("UTF-8");
				type = 0x51;
				
			} else if (value instanceof Double) {
				// "12345.6789"
				data = ((Double) value).toString().getBytes("UTF-8");
				type = 0x53;
			} else {
				// any Object (Date, ...)
				data = value.toString().getBytes("UTF-8");
				type = 5;
			}

			int dataLen = data.length;
			
			// Store data
			buf -= dataLen;
			System.arraycopy(data, 0, enc, buf, dataLen);
			
			// After copying, the source bytes are cleared, except those taken from a
			// ByteArrayHolder.
			if(!(value instanceof ByteArrayHolder)) {
				Arrays.fill(data, (byte)0x0);
			}
			
			// Store length of data
			if(type == 0x04 && includeTerminator) {
				dataLen++;
			}
			
			buf = writeLength(enc, buf, dataLen);
			
			// Store header on data (type)
			buf -= 1;
			enc[buf] = (byte)type;
			
			return buf;
		}  
	}
	
	public static byte[] encode(Object obj, boolean includeTerminator) throws UnsupportedEncodingException {
		int len = sizeOf(obj, includeTerminator);
		byte[] enc = new byte[len];
		encodeTo(obj, includeTerminator, enc, len);
		return enc;
	}
	
	/**
	 * Lengths up to 0x7F take one byte; larger ones take 0x80 plus the number of big-endian length
	 * bytes that follow, then those bytes. For 300 (0x012C) it writes 0x82 0x01 0x2C and moves buf
	 * back by 3.
	 */
	public static int writeLength(byte[] enc, int buf, int dataLen) {
		if(dataLen <= 0x7F) {
			buf -= 1;
			enc[buf] = (byte)dataLen;
		} else if(dataLen <= 0xFF) {
			enc[buf-1] = (byte)Integer.valueOf(dataLen).byteValue();
			buf -= 2;
			enc[buf] = (byte) 0x81;
		} else if(dataLen <= 0xFFFF) {
			enc[buf-1] = (byte)(dataLen & 0xFF);		
			enc[buf-2] = (byte)((dataLen & 0xFF00) >> 8);
			buf -= 3;
			enc[buf] = (byte) 0x82;
		} else if(dataLen <= 0xFFFFFF) {
			enc[buf-1] = (byte)(dataLen & 0xFF);		
			enc[buf-2] = (byte)((dataLen & 0xFF00) >> 8);
			enc[buf-3] = (byte)((dataLen & 0xFF0000) >> 16);
			buf -= 4;
			enc[buf] = (byte) 0x83;
		} else {
			enc[buf-1] = (byte)(dataLen & 0xFF);		
			enc[buf-2] = (byte)((dataLen & 0xFF00) >> 8);
			enc[buf-3] = (byte)((dataLen & 0xFF0000) >> 16);
			enc[buf-4] = (byte)((dataLen & 0xFF000000) >> 24);
			buf -= 5;
			enc[buf] = (byte) 0x84;
		}
		return buf;
	}
	
	/**
	 * Must agree with writeLength: the data size, plus 1 to 5 length bytes, plus 1 tag byte.
	 */
	public static int lengthPrefixSize(int dataLen) {
		int len = dataLen +
			(dataLen <= 0x7F ? 1 : 
			dataLen <= 0xFF ? 2 :
			dataLen <= 0xFFFF ? 3 :
			dataLen <= 0xFFFFFF ? 4 : 5) + 1;
		return len;
	}
	
}
