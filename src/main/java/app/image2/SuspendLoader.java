package app.image2;

import kotlin.coroutines.Continuation;

public interface SuspendLoader {

    Object fetchAsync(String uri, Continuation callback);

    Object refreshAsync(Continuation callback);
}
