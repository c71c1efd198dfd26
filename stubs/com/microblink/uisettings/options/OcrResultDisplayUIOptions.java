// Stand-in for Microblink's option of how read characters are shown.
package com.microblink.uisettings.options;

public interface OcrResultDisplayUIOptions {
    void setOcrResultDisplayMode(OcrResultDisplayMode mode);
}
