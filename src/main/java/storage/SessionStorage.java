package storage;

import app.token2.Serializer;
import app.token2.Token;

/** Keeps the tokens of the app by their local numeric id: a fixed part and a volatile part. */
public interface SessionStorage {
    Token readToken(int id, Serializer serializer) throws Exception;

    void storeToken(Token token, int id, boolean fixed);
}
