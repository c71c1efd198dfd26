/*
 * Times nested intervals in milliseconds: start pushes the current time on one static stack shared
 * by all callers, and stop pops the latest one.
 */
package com.microblink.util;

import java.util.Stack;

public class Stopwatch {

    private static Stack<Long> startTimes = new Stack<Long>();

    public static void start() {
        long startTime = System.currentTimeMillis();
        startTimes.push(startTime);
    }

    public static long stop() {
        if(!startTimes.isEmpty()) {
            long currentTime = System.currentTimeMillis();
            long startTime = startTimes.pop();
            return (currentTime - startTime);
        }

        // A stop without a pending start yields -1.
        return -1;
    }
}
