/*
 * A mutable holder of three public int fields, each zero until assigned.
 */
package selvovel;

public class ValueHolder {
    public int first;
    public int second;
    public int third;
}
