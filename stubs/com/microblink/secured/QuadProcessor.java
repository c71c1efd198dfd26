// Stand-in for Microblink's quad transform: maps a detected area from camera to view coordinates.
package com.microblink.secured;

import com.microblink.geometry.Quadrilateral;

public interface QuadProcessor {
    Quadrilateral transformQuad(Quadrilateral quad);
}
