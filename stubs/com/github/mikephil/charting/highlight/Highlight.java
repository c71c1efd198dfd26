// Stand-in for MPAndroidChart's Highlight: a highlighted value. This stand-in takes no touches, so none is made.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
