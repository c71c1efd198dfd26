/*
 * Callback that receives a file name together with its File object.
 */
package engine.callback;

import java.io.File;

public interface FileListener
{
    void onFile(String fileName, File file);
}
