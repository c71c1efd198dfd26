/*
 * A plain mutable holder for three int values, with no behavior.
 */
package app.result.model;

public class IntTriple {
    public int first;
    public int second;
    public int third;
}
