/*
 * Contract that turns an Object array into a Token and rebuilds a Token from an ObjectInputStream.
 */
package app.token2;

import java.io.ObjectInputStream;

public interface Serializer {
    Token serialize(Object[] values);

    Token deserialize(ObjectInputStream is);
}
