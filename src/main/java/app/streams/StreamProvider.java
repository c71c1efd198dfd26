/*
 * Opens input and output streams, reporting failures as CodedException.
 */
package app.streams;

import java.io.InputStream;
import java.io.OutputStream;

public interface StreamProvider {

    InputStream openInput()  throws CodedException;
    OutputStream openOutput() throws CodedException;
}
