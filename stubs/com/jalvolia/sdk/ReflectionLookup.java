// Stand-in for the liveness SDK's hidden-method lookup (part of its string hiding, not served).
// Hidden strings stay hidden: nothing is cached or resolved, so no hidden text is ever decoded.
package com.jalvolia.sdk;

final class ReflectionLookup {
    private ReflectionLookup() {
    }

    static Object find(int id) {
        return null;
    }

    static Object resolve(int size, char seed, int offset, int id, boolean isStatic, String name, Class[] parameterTypes) {
        return null;
    }
}
