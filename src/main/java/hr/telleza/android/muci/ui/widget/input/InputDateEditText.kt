package hr.telleza.android.muci.ui.widget.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputEditText
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.whiteelephant.monthpicker.a_2
import app.flags.AppConfig
import common.R
import hr.telleza.android.muci.ui.UciBaseApplication
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import utils.appSettings
import java.util.Calendar

/**
 * An EditText based on [com.google.android.material.textfield.TextInputEditText]
 * that allows a date to be set through a date or month picker dialog. It
 * cannot be typed into.
 *
 * @param context application context.
 * @param attrs xml declared attributes.
 * @param defStyleAttr a default style of this view.
 */
class InputDateEditText(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    :   TextInputEditText(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Interface to be called when the date is changed.
     */
    var onDateChangedCallback: ((DateTime)->Unit)? = null

    /**
     * Date selected by the user. Reads as the current date in the app's time
     * zone when none is set.
     */
    var selectedDate: DateTime? = null
        get() = field ?: DateTime.now(AppConfig.timeZone)
        set(value) {
            field = value
            // Setting null empties the text, yet the getter still reports the current date.
            setText(value?.let { dateFormatter?.print(it) })
        }

    /**
     * Sets date formatter pattern. Dates will be printed using a formatter
     * created with this pattern.
     *
     * @param pattern pattern to set for date formatter.
     */
    var datePattern: String = "dd.MM.yyyy"
        set(value) {
            field = value
            // Init assigns this property, so the formatter exists once the view is built; the
            // default value alone never runs this setter.
            dateFormatter =  DateTimeFormat.forPattern(value)
                .withLocale(UciBaseApplication.getInstance(context).getLocale())
        }

    /**
     * Formatter used to represent transform a date instance into a human
     * readable string format.
     */
    private var dateFormatter: DateTimeFormatter? = null

    var minDate: DateTime? = null
    var maxDate: DateTime? = null

    init {
        // No input type and no touch focus keep the keyboard away; dates come only from the
        // pickers.
        inputType = InputType.TYPE_NULL
        isFocusableInTouchMode = false

        val properties = context.obtainStyledAttributes(attrs, R.styleable.InputDateEditText, 0, 0)
        (properties.getString(R.styleable.InputDateEditText_dateFormat)
            ?: "dd.MM.yyyy")
            .let { pattern ->
                datePattern = pattern
            }
        properties.recycle()
    }

    /**
     * Sets the selected date and notifies the callback. The month is zero-based.
     */
    fun applyDate(year: Int, month: Int, day: Int) {
        // The zero-based month is shifted to Joda's one-based months: month 0, day 5 gives January
        // 5 at midnight in the app's time zone.
        selectedDate = DateTime(
            year, month + 1, day,
            0, 0,
            AppConfig.timeZone
        )

        // Notify client
        onDateChangedCallback?.invoke(selectedDate!!)
    }

    fun showDatePicker(fragmentManager: FragmentManager?, allowWeekends: Boolean = false) {
        val min = minDate
        val max = maxDate
        if (min != null && max != null) {
            // A min later than max raises maxDate to min, and that change stays on the view after
            // the dialog closes.
            if (min.compareTo(max) > 0) {
                maxDate = min
            }
        }

        val callback = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            applyDate(year, month, day)
        }

        val shortMonths = resources.getStringArray(R.array.months_short)
        val longMonths = resources.getStringArray(R.array.months)
        val dialog = DatePickerDialog.newInstance(
            callback,
            selectedDate!!.toGregorianCalendar()
        )
        dialog.setOkText(R.string.date_picker_ok)
        dialog.setCancelText(R.string.date_picker_cancel)
        if (min != null) {
            dialog.setMinDate(min.toGregorianCalendar())
        }
        // maxDate is read again so that the raised value is used.
        val currentMax = maxDate
        if (currentMax != null) {
            dialog.setMaxDate(currentMax.toGregorianCalendar())
        }
        val startingDay: Int? = Calendar.getInstance(appSettings(context).getLocale()).firstDayOfWeek
        if (startingDay != null) {
            dialog.setFirstDayOfWeek(startingDay)
        }
        if (!allowWeekends) {
            disableWeekends(dialog)
        }
        // Without a fragment manager the dialog is built but never shown.
        fragmentManager?.let {
            dialog.show(it, null)
        }
    }

    fun showMonthPicker(allowWeekends: Boolean = false) {
        val callback = a_2.f_2 { selectedMonth: Int, selectedYear: Int ->
            applyDate(selectedYear, selectedMonth, 1)
        }

        val builder = a_2.d_2(context, callback,
            selectedDate!!.year, selectedDate!!.monthOfYear - 1)
        if (allowWeekends) {
            builder.c()
        }
        val min = minDate
        if (min != null) {
            val max = maxDate
            // Without a max, or when b with both years returns null, b is called again with min's
            // year and the year twenty after it.
            if (max == null || builder.b(min.year, max.year) == null) {
                builder.b(min.year, min.year + 20)
            }
        }
        val pickerDialog = builder.a()
        pickerDialog.show()
    }

    /**
     * Disables weekend dates of the current and the next year.
     */
    fun disableWeekends(dialog: DatePickerDialog) {
        val weekends = mutableListOf<Calendar>()

        // Years come from the device's default calendar, not from the app's time zone.
        val weekendCal = Calendar.getInstance()
        val startYear = weekendCal[Calendar.YEAR]
        for (i in startYear..startYear+1) { // Inclusive
            for (j in 0..11) { // Months 0-11
                // Setting day 1 first makes getActualMaximum report this month's length, e.g. 29
                // for February in a leap year.
                weekendCal.set(i, j, 1) // Set date to first of month in year
                val max = weekendCal.getActualMaximum(Calendar.DAY_OF_MONTH)
                for (k in 1..max) { // Day of month starts at 1
                    weekendCal.set(i, j, k)
                    val weekDay = weekendCal[Calendar.DAY_OF_WEEK]
                    if (weekDay == Calendar.SATURDAY
                        || weekDay == Calendar.SUNDAY) {
                        // Disable every Saturday and Sunday.
                        val clone = weekendCal.clone() as Calendar
                        weekends.add(clone)
                    }
                }
            }
        }
        dialog.setDisabledDays(weekends.toTypedArray<Calendar>())
    }
}
