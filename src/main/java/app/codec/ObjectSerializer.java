/*
 * Writes an array of values to a byte array with an ObjectOutputStream, using the primitive write
 * method for each boxed type, a length-prefixed block for ByteArrayHolder and a UTF string for
 * everything else. Blank strings and nulls are written as the text "<null>", so a reader must know
 * the order and types of the values to read them back. deserialize runs serialize and opens an
 * ObjectInputStream over the result. Any I/O failure while writing gives null. count and
 * arrayToString are small array helpers.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public abstract class ObjectSerializer {

    /**
     * Returns a serialized representation of the supplied values
     *
     * @param values the values to write; supported field types:
     *  boolean, char, int, long, double, float, short, {@link ByteArrayHolder}, String
     * @return Serialized data
     */
    public static byte[] serialize(Object[] values) {
        byte[] buffer;
        // 2048 is only the starting capacity; the stream grows as needed.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(2048);
        ObjectOutputStream objectOutputStream = null;
        try {
            // The constructor writes the stream header that the ObjectInputStream in deserialize
            // expects to read first.
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            for (int i = 0, e = values.length; i < e; i++) {
                Object o = values[i];
                try {
                    if (o instanceof Boolean) {
                        objectOutputStream.writeBoolean(((Boolean) o).booleanValue());
                    } else if (o instanceof Character) {
                        objectOutputStream.writeChar(((Character) o).charValue());
                    } else if (o instanceof Double) {
                        objectOutputStream.writeDouble(((Double) o).doubleValue());
                    } else if (o instanceof Float) {
                        objectOutputStream.writeFloat(((Float) o).floatValue());
                    } else if (o instanceof Integer) {
                        objectOutputStream.writeInt(((Integer) o).intValue());
                    } else if (o instanceof Long) {
                        objectOutputStream.writeLong(((Long) o).longValue());
                    } else if (o instanceof Short) {
                        objectOutputStream.writeShort(((Short) o).shortValue());
                    } else if (o instanceof ByteArrayHolder) {
                        ByteArrayHolder destroyableBytes = (ByteArrayHolder) o;
                        // The length goes first so that a reader knows how many raw bytes follow.
                        objectOutputStream.writeInt(destroyableBytes.getLength());
                        objectOutputStream.write(destroyableBytes.getData());
                    } else if (o instanceof String) {
                        // A string that is empty or only whitespace is written as "<null>", so it
                        // reads back as that text.
                        if (o == null || ((String) o).trim().length() == 0) {
                            o = new String("<null>");
                        }
                        objectOutputStream.writeUTF(o.toString());
                    } else {
                        // A null element and any type not listed above are written as UTF text:
                        // null as "<null>", and other objects by their toString().
                        if (o == null) o = new String("<null>");
                        objectOutputStream.writeUTF(o.toString());
                    }
                } catch (IOException e1) {
                    throw e1;
                }
            }
            // ObjectOutputStream buffers its data, so it must be flushed before toByteArray or the
            // last values may be missing.
            objectOutputStream.flush();
            byteArrayOutputStream.flush();
            buffer = byteArrayOutputStream.toByteArray();
            StringBuilder sb = new StringBuilder();
            sb.append("End of writing. byteArrayOutputStream.size=").append(byteArrayOutputStream.size()).append(" buffer.length=").append(buffer.length);
        } catch (StreamCorruptedException e2) {
            buffer = null;
        } catch (IOException e3) {
            buffer = null;
        } finally {
            // Closing errors are ignored, because the bytes have already been copied into buffer.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e4) {
                }
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e5) {
            }
        }
        return buffer;
    }

    /**
     * Returns null if the stream header cannot be read.
     */
    public static ObjectInputStream deserialize(Object[] values) {
        byte[] b = serialize(values);
        try {
            return new ObjectInputStream(new ByteArrayInputStream(b));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the number of objects in the array
     * @param a the array
     * @return the amount of objects in the array
     */
    public static int count(Object[] a) {
        // A null array counts as having no elements.
        if (a == null) {
            return 0;
        } else {
            return a.length;
        }
    }

    /**
     * Returns the string representation of the given object array.
     */
    public static String arrayToString(Object[] a) {
        // Nested arrays are formatted recursively and elements are joined with commas: {1, {2, 3},
        // null} gives "[1,[2,3],null]". A null or empty array gives "[]".
        StringBuffer sb = new StringBuffer();

        sb.append('[');
        if (count(a) != 0) {
            for (int i = 0; i < a.length; i++) {
                Object o = a[i];

                if (o instanceof Object[]) {
                    sb.append(arrayToString((Object[])o) + ",");
                } else {
                    sb.append(o + ",");
                }
            }
            sb.deleteCharAt(sb.length() - 1); // Remove trailing ','
        }
        sb.append(']');
        return sb.toString();
    }

}
