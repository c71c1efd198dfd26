/*
 * Writes a small set of value types to a DataOutput and reads them back from a DataInput. Each
 * value starts with one int header: its top byte is a type code, and its low 24 bits hold a
 * payload length, an element count, or the value itself for booleans, bytes, chars and shorts.
 * writeValue and readValue call themselves for arrays, so an array is a header followed by that
 * many encoded elements. Only the header shows where a value ends, so readers must decode in the
 * same order the writer used.
 */
package app.codec2;

import app.codec.ByteArrayHolder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DataCodec {

	/**
	 * Puts the type in the top byte and keeps only the low 24 bits of size; for example, type 0x02
	 * with size 5 gives 0x02000005, and a size above 0xFFFFFF loses its high bits.
	 */
	public static int encodeHeader(final byte type, final int size) {
		return type << 24 | size & 0xFFFFFF;
	}

	public static Object readValue(DataInput in) throws IOException {
		int header = in.readInt();
		Object item = null;
		int size = header & 0xFFFFFF;

		// The arithmetic shift leaves just the type byte, because every type code written here is
		// below 0x80.
		switch (header >> 24) {

			// Elements come back as an Object[], whatever the component type of the written array
			// was.
			case 0x1:

				// Array of elements
				item = new Object[size];
				for (int i = 0; i < size; i++) {
					((Object[]) item)[i] = readValue(in);
				}

				break;

			case 0x02:

				// String
				byte[] data = new byte[size];
				in.readFully(data);
				try {
					item = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					item = new String(data);
				}

				break;

			case 0x03:

				// Integer
				item = new Integer(in.readInt());

				break;

			case 0x04:

				// Long
				item = new Long(in.readLong());

				break;

			case 0x05:

				// Double
				item = new Double(in.readDouble());

				break;

			case 0x06:

				// Float
				item = new Float(in.readFloat());

				break;

			case 0x07:

				// Boolean
				item = new Boolean((size == 1));

				break;

			// The value sits in the size bits: a Byte of -1 is written as 0xFFFFFF, and masking
			// with 0xFF then casting gives -1 again.
			case 0x08:

				// Byte
				item = new Byte((byte) (header & 0xFF));

				break;

			case 0x09:

				// Char
				item = new Character((char) (header & 0xFFFF));

				break;

			case 0x0A:

				// Short
				item = new Short((short) (header & 0xFFFF));

				break;

			// The date follows the header as a modified-UTF string, and a string that cannot be
			// parsed gives null.
			case 0x0B:

				// Date
				DateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMdd");
				try {
					item = dateTimeFormatter.parse(in.readUTF());
				} catch (ParseException e) {
					item = null;
				}
				break;
			case 0x0C:
				// Byte array
				data = new byte[size];
				in.readFully(data);
				item = data;
				break;
			// Type 0, written for null, ends up here and returns null without reading any more
			// input.
			default:
				break;
		}

		return item;
	}

	public static void writeValue(DataOutput out, Object item) throws IOException {

		if (item == null) {
			out.writeInt(encodeHeader((byte) 0x0, 0));
		} else if ((item instanceof ByteArrayHolder) || (item instanceof byte[])) {
			byte[] bytes;
			if (item instanceof ByteArrayHolder) {
				bytes = ((ByteArrayHolder) item).getData();
			} else {
				bytes = (byte[]) item;
			}
			
			out.writeInt(encodeHeader((byte) 0xC, bytes.length));
			out.write(bytes);
			
		} else if (item.getClass().isArray()) {

			// Array of elements
			out.writeInt(encodeHeader((byte) 0x1, Array.getLength(item)));
			for (int i = 0; i < Array.getLength(item); i++) {
				writeValue(out, Array.get(item, i));
			}

		} else if (item instanceof String) {

			// String
			byte[] data;
			try {
				data = ((String) item).getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				data = ((String) item).getBytes();
			}
			
			// The size is the UTF-8 byte count, not the character count, and the reader allocates
			// exactly that many bytes.
			out.writeInt(encodeHeader((byte) 0x2, data.length));
			out.write(data);

		} else if (item instanceof Integer) {

			// Integer
			out.writeInt(encodeHeader((byte) 0x3, 4));
			out.writeInt(((Integer) item).intValue());

		} else if (item instanceof Long) {

			// Long
			out.writeInt(encodeHeader((byte) 0x4, 8));
			out.writeLong(((Long) item).longValue());

		} else if (item instanceof Double) {

			// Double
			out.writeInt(encodeHeader((byte) 0x5, 8));
			out.writeDouble(((Double) item).doubleValue());

		} else if (item instanceof Float) {

			// Float
			out.writeInt(encodeHeader((byte) 0x6, 4));
			out.writeFloat(((Float) item).floatValue());

		} else if (item instanceof Boolean) {

			// Boolean
			out.writeInt(encodeHeader((byte) 0x7, ((Boolean) item).booleanValue() ? 1 : 0));

		} else if (item instanceof Byte) {

			// Byte
			int val = (int) ((Byte) item).byteValue();
			out.writeInt(encodeHeader((byte) 0x8, val));

		} else if (item instanceof Character) {

			// Char
			int val = (int) ((Character) item).charValue();
			out.writeInt(encodeHeader((byte) 0x9, val));

		} else if (item instanceof Short) {

			// Short
			int val = (int) ((Short) item).shortValue();
			out.writeInt(encodeHeader((byte) 0xA, val));

		} else if (item instanceof Date) {
			DateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMddd");

			out.writeInt(encodeHeader((byte) 0xB, 8));
			out.writeUTF(dateTimeFormatter.format((Date) item));

		} else {
			// Any type not matched above stops the write with an IOException.
			throw new IOException("Unsupported value type: " + item.getClass().getName());
		}
	}
}
