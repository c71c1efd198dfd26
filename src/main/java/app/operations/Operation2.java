/*
 * Runs an operation on two parameters plus flag sets, reporting results through ResultCallback.
 */
package app.operations;

import java.util.EnumSet;

import model.OperationParameter;

public interface Operation2 {

    Object perform(ResultCallback resultCallback, OperationParameter first, OperationParameter second, EnumSet... flags) throws OperationException;
}
