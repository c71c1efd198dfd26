// Stand-in for Adobe Mobile's visitor-id helper (the callers name it w_2): a new random visitor id.
package com.adobe.mobile;

import java.util.UUID;

public final class w_2 {
    private w_2() {
    }

    public static String a() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
