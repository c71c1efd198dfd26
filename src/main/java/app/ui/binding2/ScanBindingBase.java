/*
 * Holds the scan screen's views, including the recognizer view and an overlay, together with two
 * bound variables: the scan view and an input string. The constructor sets only the views;
 * scanView and inputText start null and are filled through the subclass's setters.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.microblink.view.recognition.RecognizerRunnerView;

import hr.telleza.android.jimba.mUCI.bg.widget.SegmentedScanView;

public abstract class ScanBindingBase extends ViewDataBinding {


    public final AppCompatButton scanButton;

    public final RecognizerRunnerView recognizerView;

    public final View overlayView;

    public final AppCompatTextView hintText;

    public final RelativeLayout rootLayout;

    /**
     * A bound variable rather than a view from the layout; the constructor never assigns it.
     */
    public SegmentedScanView scanView;

    public String inputText;

    public ScanBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton scanButton, RecognizerRunnerView recognizerView, View overlayView, AppCompatTextView hintText, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);

        this.scanButton = scanButton;

        this.recognizerView = recognizerView;
        this.overlayView = overlayView;
        this.hintText = hintText;
        this.rootLayout = rootLayout;
    }

    public abstract void setScanView(SegmentedScanView scanView);

    public abstract void setInputText(String inputText);
}
