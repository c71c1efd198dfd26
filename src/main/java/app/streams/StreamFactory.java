/*
 * Creates a StreamProvider from an Android Context, a file name, a shared list and a scope.
 */
package app.streams;

import android.content.Context;

import java.util.List;

public interface StreamFactory {

    StreamProvider createProvider(Context context, String fname, List shared, String scope);
}
