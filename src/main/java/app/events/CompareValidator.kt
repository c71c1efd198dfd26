/*
 * Validates a field by comparing it with a fixed bound from the constraint, and compareValues is
 * shared with BoundCompareValidator. The data type decides how both strings are turned into an
 * ordering, and the operator code turns that ordering into pass or fail.
 */
package app.events

import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.CompareDataTypeDate
import hr.telleza.services.ae.core.android.model.LogicCompare
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundCompareValue
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

open class CompareValidator(
    screen: ScreenView,
    private val constraint: ValueBoundCompareValue
) : BaseFieldViewModel(screen, constraint.active, constraint.logic) {

    override fun createResultForValue(value: String?): ValidationResult =
        compareValues(value, constraint.logicCompare.lookupValue, constraint.message ?: "", constraint.logicCompare)

    companion object {

        fun compareValues(value: String?, boundValue: String?, message: String, compare: LogicCompare): ValidationResult {
            // Without a bound value the field is valid only when it is empty as well
            if (boundValue == null) return ValidationResult(value == null, if (value == null) null else message)
            // A missing value never satisfies the comparison
            var input = value ?: return ValidationResult(false, message)
            var valid = false
            // Any exception in this block, such as an unparsable number or date or an unknown type
            // or operator, leaves valid false, so the message is returned.
            try {
                // Each type yields a compareTo result: the length of "abc" against "hello"
                // compares 3 with 5 and gives a negative number, and BigDecimal ignores scale, so
                // "10.0" against "10" gives 0.
                val comparison = when (compare.dataType.typeName) {
                    "CompareDataTypeStringLength" -> input.length.compareTo(boundValue.length)
                    "CompareDataTypeStringAlphabetical" -> input.compareTo(boundValue)
                    "CompareDataTypeDate" -> {
                        val dataType = compare.dataType as CompareDataTypeDate
                        // Parsing uses the pattern from CompareDataTypeDate and the device's
                        // default locale.
                        val sdf = SimpleDateFormat(dataType.format, Locale.getDefault())
                        val date = sdf.parse(input) ?: return ValidationResult(false, message)
                        date.compareTo(sdf.parse(boundValue))
                    }
                    "CompareDataTypeNumber" -> BigDecimal(input).compareTo(BigDecimal(boundValue))
                    else -> throw IllegalArgumentException("Invalid data type - ${compare.dataType}")
                }
                // Operators 1 to 5 mean less, less or equal, equal, greater or equal and greater,
                // so in the length example operator 1 passes and operator 5 fails.
                valid = when (compare.comparisonOperator) {
                    1 -> comparison < 0
                    2 -> comparison <= 0
                    3 -> comparison == 0
                    4 -> comparison >= 0
                    5 -> comparison > 0
                    else -> throw IllegalArgumentException("Invalid operator - ${compare.comparisonOperator}")
                }
            } catch (ex: Exception) {
                StringBuilder().append("Exception while evaluating LogicCompare - ").append(ex)
            }
            return ValidationResult(valid, if (valid) null else message)
        }

    }

}
