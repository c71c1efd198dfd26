/*
 * Shows a countdown label built from an AELabelTimer. Setting data formats the remaining time into
 * the label text, applies font, size, color and gravity, and then starts a TickTimer that rewrites
 * the text every second. The timer reads the current data on each tick, so the view and the timer
 * share that field. When the countdown ends, the text shows zero time and
 * countDownFinishedCallback fires.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.extensions2.AdaptiveProvider
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelTimer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LabelTimerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatTextView(context, attrs, defStyleAttr), KoinComponent  {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    val provider: AdaptiveProvider by inject()

    var data: AELabelTimer? = null
        set(value) {
            field = value
            value?.let {

                // Remaining milliseconds from now until the end timestamp, clamped so that an end
                // time in the past yields 0 instead of a negative count.
                val duration = (Duration(
                    DateTime.now(DateTimeZone.getDefault()),
                    DateTime(value.timerData.endTimestamp)
                ).millis).coerceAtLeast(0L)

                // it.text is a format string, and its placeholder receives the formatted duration.
                val text = String.format(it.text, createDateFormat(value.timerData.pattern).format(Date(duration)))
                this.text = text
                val typeface = provider.getTypefaceProvider().loadTypeface(it.fontStyle)
                this.typeface = typeface.typeface
                typeface.letterSpacing?.let { extraSpace ->
                    //convert text spacing to custom view spacing
                    val factor = extraSpace.toFloat()/ value.fontSize
                    // For example, spacing 2 with fontSize 16 gives 0.125.
                    this.letterSpacing = factor
                }
                this.textSize = it.fontSize.toFloat()
                this.setTextColor(Color.parseColor(value.fontColor))

                // Maps order values 0 to 3 to a gravity; any other value falls back to START.
                this.gravity = when (it.order) {
                    2 -> Gravity.TOP
                    0 -> Gravity.CENTER
                    1 -> Gravity.END
                    3 -> Gravity.BOTTOM
                    else -> Gravity.START
                }

                startTimer(duration)
            }
        }

    /**
     * The duration is formatted as if it were a time since the epoch, so the zone is fixed to UTC
     * to keep the local offset out of the result; for example, 90,000 ms with the pattern mm:ss
     * shows 01:30.
     */
    private fun createDateFormat(format: String): SimpleDateFormat {
        return SimpleDateFormat(format).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private fun startTimer(duration: Long) {
        // Stops any running countdown first, so that setting new data does not leave two timers
        // writing the text.
        cancelTimer()
        timer = TickTimer(duration, 1000)
        timer?.start()
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    var countDownFinishedCallback: (() -> Unit)? = null

    private var timer: TickTimer? = null

    private inner class TickTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        private var dateFormat: SimpleDateFormat? = null

        init {
            // Needs data to be set before the timer is built; the data setter ensures this by
            // calling startTimer only inside its non-null branch.
            dateFormat = createDateFormat(this@LabelTimerView.data!!.timerData.pattern)
        }

        override fun onFinish() {
            this@LabelTimerView.data?.let { data ->
                val text = String.format(data.text, dateFormat!!.format(Date(0)))
                this@LabelTimerView.text = text
            }
            countDownFinishedCallback?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            val data = this@LabelTimerView.data ?: return
            val text = String.format(data.text, dateFormat!!.format(Date(millisUntilFinished)))

            this@LabelTimerView.text = text
        }
    }


    companion object
}
