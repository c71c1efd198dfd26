/*
 * Writes values into an Android Parcel and reads them back, using an int header with a type code
 * in the top byte and a size or inline value in the low 24 bits. Besides primitives, strings and
 * arrays, it carries Date, Calendar, Parcelable, Serializable and ByteArrayHolder values. For
 * array counts and string lengths of SIZE_LIMIT or more, the writer puts SIZE_LIMIT in the header
 * and the real length in the next int. The reader checks for that marker before it dispatches on
 * the type. Calendar values go through one shared static formatter on both sides.
 */
package app.codec2;

import android.os.Parcel;
import android.os.Parcelable;

import app.codec.ByteArrayHolder;
import app.config.AppConstants;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class ParcelCodec {

	/**
	 * Created lazily by getDateFormat and shared by every Calendar read and write; the writer sets
	 * its time zone to the calendar's zone, and the reader copies the formatter's current zone
	 * into the result.
	 */
	public static SimpleDateFormat dateFormat;
	/**
	 * 15 * 1024 * 1024 = 0xF00000, which fits in the 24 size bits; a header size equal to it
	 * always means the real length follows, because the writer escapes every length at or above
	 * it.
	 */
	private static final int SIZE_LIMIT = 15*1024*1024;

	public static SimpleDateFormat getDateFormat() {
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US);
		}
		return dateFormat;
	}

	public static int encodeHeader(final byte type, final int size) {
		return type << 24 | size & 0xFFFFFF;
	}

	public static Object readFromParcel(Parcel p) {

		int header = p.readInt();

		Object item = null;
		int size = header & 0xFFFFFF;

		if (size == SIZE_LIMIT) {
			// a size of SIZE_LIMIT in the header is followed by the real size
			if(AppConstants.sdkEnabled) new StringBuilder().append("Read SIZE_LIMIT Type:").append(header >> 24)
					                                        .append(" old SIZE:").append(size);
			size = p.readInt();
			if(AppConstants.sdkEnabled) new StringBuilder().append("Read SIZE_LIMIT Type:").append(header >> 24)
				                                        .append(" new SIZE:").append(size);

		}
		switch (header >> 24) {

			// The writer stores the array's class name, so the reader rebuilds an array with the
			// same component type and fills it with elements read one by one.
			case 0x1:

				// Array of elements
				String clazzName = p.readString();
				Class clazz = null;
				try {
					clazz = Class.forName(clazzName);
				} catch(ClassNotFoundException e){
					if(AppConstants.sdkEnabled) {
						e.getMessage();
					}
					clazz = null;
				}

				item = Array.newInstance(clazz.getComponentType(), size);
				for (int i = 0; i < size; i++) {
					Array.set(item, i, readFromParcel(p));
				}

				break;

			case 0x02:

				// String
				byte[] data = new byte[size];
				// The array is sized from the header, so it matches the length that writeByteArray
				// stored with the bytes.
				p.readByteArray(data);
				try {
					item = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					item = new String(data);
				}

				break;

			case 0x03:

				// Integer
				item = p.readInt();

				break;

			case 0x04:

				// Long
				item = p.readLong();

				break;

			case 0x05:

				// Double
				item = p.readDouble();

				break;

			case 0x06:

				// Float
				item = p.readFloat();

				break;

			// Boolean, byte, char and short have no payload; each value is taken from the size
			// bits of the header.
			case 0x07:

				// Boolean
				item = (size == 1);

				break;

			case 0x08:

				// Byte
				item = (byte) (size & 0xFF);

				break;

			case 0x09:

				// Char
				item = (char) (size & 0xFFFF);

				break;

			case 0x0A:

				// Short
				item = (short) (size & 0xFFFF);

				break;

			// Dates are written and read with the same pattern, which includes milliseconds and
			// the zone offset; a string that cannot be parsed gives null.
			case 0x0B:

				// Date
				DateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMddHHmmssSSSZ", Locale.US);
				try {
					item = dateTimeFormatter.parse(p.readString());
				} catch (ParseException e) {
					item = null;
				}
				break;
				
			// The class name written first is loaded only to get the class loader that
			// readParcelable needs.
			case 0x0C:

				String cl = p.readString();
				if(AppConstants.sdkEnabled) new StringBuilder().append("PARCELABLE for class: ").append(cl);
				Class<?> cl2 = null;
				try {
					cl2 = Class.forName(cl);
				} catch(ClassNotFoundException e){
					if(AppConstants.sdkEnabled) e.getMessage();
					cl2 = null;
				}

				item = p.readParcelable(cl2.getClassLoader());

				
				break;

			case 0x0D:

				item = p.readSerializable();

				break;

			// For this type the header size is 0, and the array length comes from its own int
			// before the bytes.
			case 0x0E:

				// Byte array
				byte[] array = new byte[p.readInt()];
				p.readByteArray(array);
				item = new ByteArrayHolder(array);

				break;

			// The result starts as the current time and keeps it if reading or parsing throws;
			// otherwise it is set to the parsed instant, in the shared formatter's zone.
			case 0x0F:


				Calendar result = Calendar.getInstance();
				SimpleDateFormat simpleDateFormat;

				try {

					simpleDateFormat = getDateFormat();

					TimeZone currentTimeZone = simpleDateFormat.getTimeZone();
					result.setTimeZone(currentTimeZone);

					Date date = getDateFormat().parse(p.readString());

					result.setTime(date);


				} catch (Exception e) {
					//do nothing
				}

				item = result;

			default:
				break;
		}

		return item;
	}

	/**
	 * Date and Calendar are tested before Serializable, and Parcelable is tested before
	 * Serializable, so each gets its own type code rather than the generic serialized form.
	 */
	public static void writeToParcel(Parcel p, Object item) {

		if (item == null) {

			p.writeInt(encodeHeader((byte) 0x0, 0));

		} else if (item.getClass().isArray()) {

			// Array of elements
			int arrayLength = Array.getLength(item);
			// A count at or above SIZE_LIMIT is escaped: the header carries SIZE_LIMIT and the
			// real count follows in the next int, which readFromParcel checks for before anything
			// else.
			if (arrayLength >= SIZE_LIMIT) {
				if(AppConstants.sdkEnabled) new StringBuilder().append("Write SIZE_LIMIT Type:1 size:").append(arrayLength);
				p.writeInt(encodeHeader((byte) 0x1, SIZE_LIMIT));
				p.writeInt(arrayLength);
			} else {
				p.writeInt(encodeHeader((byte) 0x1, arrayLength));
			}
			p.writeString(item.getClass().getName());
			for (int i = 0; i < arrayLength; i++) {
				writeToParcel(p, Array.get(item, i));
			}

		} else if (item instanceof String) {

			// String
			byte[] data;
			try {
				data = ((String) item).getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				data = ((String) item).getBytes();
			}
			if (data.length >= SIZE_LIMIT) {
				if(AppConstants.sdkEnabled) new StringBuilder().append("Write SIZE_LIMIT Type:2 size:").append(data.length);
				p.writeInt(encodeHeader((byte) 0x2, SIZE_LIMIT));
				p.writeInt(data.length);
			} else {
				p.writeInt(encodeHeader((byte) 0x2, data.length));
			}
			p.writeByteArray(data);

		} else if (item instanceof Integer) {

			// Integer
			p.writeInt(encodeHeader((byte) 0x3, 4));

			p.writeInt(((Integer) item).intValue());

		} else if (item instanceof Long) {

			// Long
			p.writeInt(encodeHeader((byte) 0x4, 8));
			p.writeLong(((Long) item).longValue());

		} else if (item instanceof Double) {

			// Double
			p.writeInt(encodeHeader((byte) 0x5, 8));
			p.writeDouble(((Double) item).doubleValue());

		} else if (item instanceof Float) {

			// Float
			p.writeInt(encodeHeader((byte) 0x6, 4));
			p.writeFloat(((Float) item).floatValue());

		} else if (item instanceof Boolean) {

			// Boolean
			p.writeInt(encodeHeader((byte) 0x7, ((Boolean) item).booleanValue() ? 1 : 0));

		} else if (item instanceof Byte) {

			// Byte
			int val = (int) ((Byte) item).byteValue();
			p.writeInt(encodeHeader((byte) 0x8, val));

		} else if (item instanceof Character) {

			// Char
			int val = (int) ((Character) item).charValue();
			p.writeInt(encodeHeader((byte) 0x9, val));

		} else if (item instanceof Short) {

			// Short
			int val = (int) ((Short) item).shortValue();
			p.writeInt(encodeHeader((byte) 0xA, val));

		} else if (item instanceof Date) {
			DateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMddHHmmssSSSZ", Locale.US);

			p.writeInt(encodeHeader((byte) 0xB, 8));
			p.writeString(dateTimeFormatter.format((Date) item));

		} else if (item instanceof Calendar) {
			Calendar calendarVal = (Calendar) item;
			p.writeInt(encodeHeader((byte) 0xF, 0));

			DateFormat dateTimeFormatter = getDateFormat();
			// Setting the calendar's zone on the shared formatter makes the written string carry
			// that zone's offset, and the formatter keeps this zone for later calls.
			dateTimeFormatter.setTimeZone(calendarVal.getTimeZone());
			String dateValueString = getDateFormat().format(calendarVal.getTime());
			p.writeString(dateValueString);

		} else if (item instanceof Parcelable) {
			// The class name goes before the parcelable so the reader can load the class and get
			// its class loader.
			p.writeInt(encodeHeader((byte) 0xC, 0));
			p.writeString(item.getClass().getName());
			p.writeParcelable(((Parcelable) item), 0);
		} else if (item instanceof Serializable) {

			p.writeInt(encodeHeader((byte) 0xD, 0));
			p.writeSerializable(((Serializable) item));

		} else if (item instanceof ByteArrayHolder) {

			// Byte array

			p.writeInt(encodeHeader((byte) 0xE, 0));
			// The header size is 0; the length goes in its own int, then writeByteArray stores the
			// bytes.
			ByteArrayHolder byteArray = ((ByteArrayHolder) item);
			int length = byteArray.getLength();
			p.writeInt(length);
			p.writeByteArray(byteArray.getData());

		}

	}
}
