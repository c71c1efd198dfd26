/*
 * Keeps one shared dialog that shows only a progress spinner. create must run before show or
 * dismiss, because both use the dialog it builds. Each create replaces the previous dialog without
 * dismissing it.
 */
package api;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import res.StyleRes;

public class ProgressDialogManager {

    public static ProgressDialogManager instance;

    public ProgressDialog2 dialog;

    public static ProgressDialogManager getInstance() {
        if(instance == null){
            instance = new ProgressDialogManager();
        }
        return instance;
    }

    public void dismiss()
    {
        this.dialog.dismiss();
    }

    public void create(Context context) {
        dialog = new ProgressDialog2(context);
    }

    public class ProgressDialog2 extends Dialog
    {
        public ProgressDialog2(Context context) {
            super(context, StyleRes.progressDialog);
            // With cancelable off, the back key cannot close the dialog; dismiss has to be called.
            setCancelable(false);
            ProgressBar pb = new ProgressBar(context);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
            addContentView(pb, new ViewGroup.LayoutParams(-2, -2));
        }
    }

    public void show()
    {
        if (!this.dialog.isShowing())
            this.dialog.show();
    }
}
