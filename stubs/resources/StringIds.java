// Stand-in for the document-reader SDK's style holder under the name its code reads: the style of
// its help dialog, from the app's R.
package resources;

public final class StringIds {
    private StringIds() {
    }

    public static final int stringErrorMessage = hr.telleza.android.jimba.mUCI.bg.R.style.DocReaderDialog;
}
