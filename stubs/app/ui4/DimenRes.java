// Stand-in for the document-reader SDK's size holder (under the name its code reads): each id
// comes from the app's R.
package app.ui4;

public final class DimenRes {
    private DimenRes() {
    }

    public static final int cameraFrameLineLength = hr.telleza.android.jimba.mUCI.bg.R.dimen.dr_cameraFrameLineLength;
    public static final int cornerRadius = hr.telleza.android.jimba.mUCI.bg.R.dimen.dr_cornerRadius;
    public static final int frameOffset = hr.telleza.android.jimba.mUCI.bg.R.dimen.dr_frameOffset;
    public static final int framePadding = hr.telleza.android.jimba.mUCI.bg.R.dimen.dr_framePadding;
    public static final int frameStrokeWidth = hr.telleza.android.jimba.mUCI.bg.R.dimen.dr_frameStrokeWidth;
    public static final int iconSize = hr.telleza.android.jimba.mUCI.bg.R.dimen.dr_iconSize;
}
