// Stand-in for Microblink's document-classifier callback: whether the document is supported.
package com.microblink.entities.recognizers.classifier;

import android.os.Parcelable;

public interface ClassifierCallback extends Parcelable {
    void onDocumentSupportStatus(boolean supported);
}
