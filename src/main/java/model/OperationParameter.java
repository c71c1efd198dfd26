package model;

/**
 * A parameter handed to an operation (app.operations.Operation2.perform).
 */
public interface OperationParameter {
}
