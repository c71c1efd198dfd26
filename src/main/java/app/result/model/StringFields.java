/*
 * A plain mutable holder for three strings, each null until set.
 */
package app.result.model;

public class StringFields {

    public StringFields() {
    }

    public String first;
    public String second;
    public String third;
}
