// Stand-in for Microblink's camera-event target.
package com.microblink.secured;

interface ResultSink {
}
