/*
 * Evaluates a boolean expression tree of And, Or, Not, Compare, Value and Final nodes against
 * values published on the bus's main channel, and exposes each result as LiveData of LogicResult.
 * On construction it subscribes to every lookup key in the tree and computes a first result. Each
 * published key and value reaches onResult, then update and evaluate. evaluate recomputes only the
 * leaves whose lookupKey matches and reuses the results cached in the other leaves. Without a
 * tree, every result is defaultValue.
 */
package app.logic

import androidx.lifecycle.MutableLiveData
import app.event.EventBus
import app.event.ResultListener
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.CompareDataTypeDate
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.LogicAnd
import hr.telleza.services.ae.core.android.model.LogicCompare
import hr.telleza.services.ae.core.android.model.LogicFinal
import hr.telleza.services.ae.core.android.model.LogicNot
import hr.telleza.services.ae.core.android.model.LogicOr
import hr.telleza.services.ae.core.android.model.LogicValue
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The bus keeps only a weak reference and is registered through addSubscriber, so updates stop
 * once nothing else holds this evaluator, and no lifecycle removes it.
 */
class LogicEvaluator(eventBus: EventBus, private val logic: LogicAbstract?, private val defaultValue: Boolean = true) : MutableLiveData<LogicResult>(), ResultListener {

    /**
     * Uses the screen's presenter as the event bus.
     */
    constructor(screen: ScreenView, logic: LogicAbstract?, defaultValue: Boolean = true) : this(screen.presenter, logic, defaultValue)

    var lastValue: Boolean? = null

    /**
     * lastValue is declared above and is still null here, so the first LogicResult has a null
     * oldValue. With no published value yet, the leaves return their cached results.
     */
    init {
        eventBus.main.addSubscriber(this, *keys)
        value = logic?.let {
            LogicResult(evaluate(it), lastValue)
        } ?: LogicResult(defaultValue, lastValue)
        lastValue = value?.value
    }

    fun currentResult(): Boolean {
        return value?.value ?: defaultValue
    }

    private fun collectKeys(logicAbstract: LogicAbstract): Set<String> {
        val keys = mutableSetOf<String>()
        // LogicFinal and unknown type names add no keys; the set drops keys used by several
        // leaves.
        when (logicAbstract.typeName) {
            "LogicCompare" -> {
                keys.add((logicAbstract as LogicCompare).lookupKey)
            }
            "LogicValue" -> {
                keys.add((logicAbstract as LogicValue).lookupKey)
            }
            "LogicOr" -> {
                with(logicAbstract as LogicOr) {
                    keys.addAll(collectKeys(op1))
                    keys.addAll(collectKeys(op2))
                }
            }
            "LogicAnd" -> {
                with(logicAbstract as LogicAnd) {
                    keys.addAll(collectKeys(op1))
                    keys.addAll(collectKeys(op2))
                }
            }
            "LogicNot" -> {
                with(logicAbstract as LogicNot) {
                    keys.addAll(collectKeys(op))
                }
            }
        }
        return keys
    }

    /**
     * Walks the whole tree again on each read.
     */
    private val keys: Array<String> get() {
        logic?.let {
            return collectKeys(logic).toTypedArray()
        }
        return arrayOf()
    }

    // Both operands are always evaluated so that every cached leaf result gets updated
    private fun evaluate(logicAbstract: LogicAbstract, savedKey: String? = null, savedValue: String? = null): Boolean {
        return when (logicAbstract.typeName) {
            "LogicAnd" -> {
                return evaluate((logicAbstract as LogicAnd).op1, savedKey, savedValue) and evaluate(logicAbstract.op2, savedKey, savedValue)
            }
            "LogicCompare" -> {
                with (logicAbstract as LogicCompare) {
                    // A leaf's result is kept in negated; only the leaf whose lookupKey matches
                    // savedKey is recomputed.
                    if (lookupKey == savedKey) {
                        negated = evaluateCompare(this, savedValue)
                    }
                    return negated
                }
            }
            "LogicFinal" -> {
                (logicAbstract as LogicFinal).value
            }
            "LogicNot" -> {
                !evaluate((logicAbstract as LogicNot).op, savedKey, savedValue)
            }
            "LogicOr" -> {
                return evaluate((logicAbstract as LogicOr).op1, savedKey, savedValue) or evaluate(logicAbstract.op2, savedKey, savedValue)
            }
            "LogicValue" -> {
                with (logicAbstract as LogicValue) {
                    if (lookupKey == savedKey) {
                        // The leaf becomes true only when the published value equals label.
                        flag = label == savedValue
                    }
                    return flag
                }
            }
            else -> false
        }
    }

    private fun evaluateCompare(logicCompare: LogicCompare, savedValue: String?): Boolean {
        // A key published with a null value makes the comparison false.
        if (savedValue == null) {
            return false
        }
        try {
            // The sign of result compares the published value (left) with lookupValue (right).
            // Example: for a number, published "10" against "9.5" is positive, so operator 5 gives
            // true and operator 1 gives false.
            val result = when (logicCompare.dataType.typeName) {
                 "CompareDataTypeStringLength" -> savedValue.length.compareTo(logicCompare.lookupValue.length)
                 "CompareDataTypeStringAlphabetical" -> savedValue.compareTo(logicCompare.lookupValue)
                 "CompareDataTypeDate" -> {
                     // The pattern comes from the data type and is parsed in the default locale;
                     // text that does not match makes parse throw ParseException, which ends in
                     // false.
                     val format = SimpleDateFormat((logicCompare.dataType as CompareDataTypeDate).format, Locale.getDefault())
                     with (format) {
                         val v1 = parse(savedValue)

                         if (v1 == null) {
                             return false
                         }

                         val v2 = parse(logicCompare.lookupValue)
                         v1.compareTo(v2)
                     }
                }
                 "CompareDataTypeNumber" -> {
                    // compareTo ignores scale: "1.0" against "1" gives 0, so operator 3 is true.
                    // Text that is not a number throws and gives false.
                    BigDecimal(savedValue).compareTo(BigDecimal(logicCompare.lookupValue))
                }
                else -> throw IllegalArgumentException("Invalid data type - ${logicCompare.dataType}")
            }

            // Operators: 1 <, 2 <=, 3 ==, 4 >=, 5 >
            when (logicCompare.comparisonOperator) {
                // Each branch returns false for the results its operator rejects, and every other
                // result falls through to true.
                1 -> if (result >= 0) return false
                2 -> if (result > 0) return false
                3 -> if (result != 0) return false
                4 -> if (result < 0) return false
                5 -> if (result <= 0) return false
                else -> throw IllegalArgumentException("Invalid operator - ${logicCompare.comparisonOperator}")
            }

            return true

        } catch (e: Exception) {
            "Exception while evaluating LogicCompare - $e"
        }

        // Reached only after an exception, so bad text, an unknown data type or an unknown
        // operator all evaluate to false.
        return false
    }

    /**
     * Example: with lastValue true and a new result of false, this posts LogicResult(false, true).
     * A value is set on every call, even an unchanged one, so observers hear each publish on a
     * subscribed key.
     */
    fun update(savedKey: String, savedValue: String?): LogicEvaluator {
        if (logic != null) {
            val result = evaluate(logic, savedKey, savedValue)
            val logicResult = LogicResult(result, lastValue)
            lastValue = result
            // LiveData's setValue must run on the main thread, so publishing to the main channel
            // has to happen there.
            value = logicResult
        } else {
            val logicResult = LogicResult(defaultValue, lastValue)
            lastValue = defaultValue
            value = logicResult
        }
        return this
    }

    /**
     * Publishes from channels other than MAIN are ignored.
     */
    override fun onResult(flow: String, savedKey: String, savedValue: String?) {
        when (flow) {
            EventBus.MAIN -> update(savedKey, savedValue)
            else -> {

            }
        }
    }
}
