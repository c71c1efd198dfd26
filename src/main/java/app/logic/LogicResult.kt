/*
 * Pairs an evaluation result with the previous one, which is null on the first evaluation.
 */
package app.logic

data class LogicResult(var value: Boolean, var oldValue: Boolean?)
