/*
 * Draws a linear progress bar from the model's value and colours. progressBarStyle picks the
 * layout at inflation, and progressIndicator reads the indicator from whichever binding class was
 * inflated. bind rounds the value to an integer percentage, then sets the track colour, the
 * progress and the indicator colour.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.flags.StringIds
import app.model.BaseElementView
import app.utils.parseColorOrDefault
import com.google.android.material.progressindicator.LinearProgressIndicator
import hr.telleza.android.ae.core.screens.ScreenView
import app.ui.binding.ProgressBinding
import app.ui.binding.LinearProgressBinding
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEProgressBar
import kotlin.math.roundToInt
import res.LayoutIds

class ProgressBarView(
    parentScreen: ScreenView,
    override val model: AEProgressBar,
    parentView: ViewGroup
) : BaseElementView(parentScreen, model, parentView) {

    /**
     * Only "progressBarStyle/thick" selects the thick layout; any other style, including null or
     * unknown ones, falls back to thin.
     */
    override val binding: ViewDataBinding = DataBindingUtil.inflate(
        LayoutInflater.from(parentScreen.context),
        when (model.progressBarStyle) {
            "progressBarStyle/thick" -> LayoutIds.element_ae_progress_bar_thick
            else -> LayoutIds.element_ae_progress_bar_thin
        },
        parentView, false
    )

    /**
     * Any binding that is not a LinearProgressBinding is cast to ProgressBinding, so the two
     * layouts must produce exactly these two binding classes.
     */
    val progressIndicator: LinearProgressIndicator
        get() = when (binding) {
            is LinearProgressBinding -> binding.progress
            else -> (binding as ProgressBinding).progressIndicator
        }

    override fun bind() {
        super.bind()

        // If percentage is higher than 0 make sure progress is 1 at least
        var percentage = model.value.roundToInt()
        // Rounding alone would turn 0.4 into 0 and show an empty bar; this raises it to 1 so any
        // positive value stays visible. Zero and negative values, such as -0.3, keep the rounded
        // result.
        if (percentage == 0 && model.value > 0) {
            percentage = 1
        }

        progressIndicator.apply {
            trackColor = model.bgColor.parseColorOrDefault()
            setProgress(percentage)
            setIndicatorColor(model.fgColor.parseColorOrDefault())
        }
    }
}
