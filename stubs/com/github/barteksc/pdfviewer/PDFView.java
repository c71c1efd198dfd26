// Stand-in for the PDF view of the android-pdf-viewer library (com.github.barteksc, not served): a
// plain layout that the viewer screen's binding can hold; it renders no document.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
