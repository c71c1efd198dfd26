/*
 * Lists three operation kinds with fixed codes 1 to 3; allValues returns a new array in
 * declaration order.
 */
package app.util;

public enum OperationType2 {
    USER_REGISTER(1),
    ADD_DOCUMENT(2),
    ONETIME_IDENTIFICATION(3);

    public final int code;

    OperationType2(int code) {
        this.code = code;
    }

    public static OperationType2[] allValues() {
        return new OperationType2[]{USER_REGISTER, ADD_DOCUMENT, ONETIME_IDENTIFICATION};
    }

    public int getCode(){
        return code;
    }
}
