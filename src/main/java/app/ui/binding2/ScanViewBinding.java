/*
 * Wires two clicks in a scan layout to a SegmentedScanView: the image view hides the scanner, and
 * the scan button pauses recognition with the current input text. setScanView and setInputText
 * only store their value, set dirty bit 0x1 or 0x2, and schedule a rebind. executeBindings acts
 * only on the full-invalidate bit 0x4, attaching both click listeners. The stored values are read
 * when a click arrives.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.microblink.view.recognition.RecognizerRunnerView;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.widget.SegmentedScanView;

import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class ScanViewBinding extends ScanBindingBase implements ClickHandler.ClickCallback  {

    /**
     * Slots 0 to 2 are not in this table. They hold rootLayout, imageView and the AppCompatButton
     * passed to the base, the tagged views whose tags the constructor clears.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    // variables
    @Nullable
    public final View.OnClickListener hideScannerClickListener;
    @Nullable
    public final View.OnClickListener scanButtonClickListener;

    static {
        viewIds.put(R.id.recognizerView, 3);
        viewIds.put(R.id.scanArea, 4);
        viewIds.put(R.id.topContainer, 5);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 6);
    }

    public ScanViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates seven slots: indices 3 to 6 from viewIds plus the three tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }
    public ScanViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives five views: the button from slot 2, and the recognizer view, scan
        // area, title and top container from the id table.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[2]
            , (RecognizerRunnerView) bindings[3]
            , (View) bindings[4]
            , (AppCompatTextView) bindings[6]
            , (RelativeLayout) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.scanButton.setTag(null);

        setRootTag(root);
        // listeners
        this.hideScannerClickListener = new ClickHandler(this, 1);
        this.scanButtonClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bits 0x1 and 0x2 have no work here, so setting the scan view or the input text triggers
        // a rebind pass that changes no view. For example, setInputText("1234") sets 0x2, this
        // test fails, and the text takes effect only on the next scan button click.
        if ((dirtyFlags & 0x4) != 0) {
            this.imageView.setOnClickListener(hideScannerClickListener);
            this.scanButton.setOnClickListener(scanButtonClickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // Case 2 reads this.inputText when the click happens, so the latest setInputText value is
        // used, null included. Clicks are ignored while no scan view is set.
        switch(sourceId) {
            // Fired by scanButtonClickListener on the scan button.
            case 2: {
                // segmentedScanView != null
                boolean segmentedScanViewJavaLangObjectNull = false;
                // inputText
                java.lang.String inputText = this.inputText;
                // segmentedScanView
                SegmentedScanView segmentedScanView = this.scanView;

                segmentedScanViewJavaLangObjectNull = (segmentedScanView) != (null);
                if (segmentedScanViewJavaLangObjectNull) {
                    segmentedScanView.pauseRecognition(inputText);
                }
                break;
            }
            // Fired by hideScannerClickListener, which is attached to imageView.
            case 1: {
                // segmentedScanView != null
                boolean segmentedScanViewJavaLangObjectNull = false;
                // segmentedScanView
                SegmentedScanView segmentedScanView = this.scanView;

                segmentedScanViewJavaLangObjectNull = (segmentedScanView) != (null);
                if (segmentedScanViewJavaLangObjectNull) {
                    segmentedScanView.hideScanner();
                }
                break;
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // A value of the wrong type makes these casts throw ClassCastException. Ids other than
            // viewModel and 22 return false.
            setScanView((SegmentedScanView) variable);
        }
        else if (22 == variableId) {
            setInputText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInputText(@Nullable String InputText) {
        this.inputText = InputText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setScanView(@Nullable SegmentedScanView ScanView) {
        this.scanView = ScanView;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

}
