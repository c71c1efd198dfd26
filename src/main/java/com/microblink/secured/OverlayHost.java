/*
 * Declares no members; QuadOverlayPainter casts its host to QuadProcessor.
 */
package com.microblink.secured;

public interface OverlayHost {}
