package engine.callback;

import java.io.File;

public interface FileListener
{
    void onFile(String p0, File p1);
}
