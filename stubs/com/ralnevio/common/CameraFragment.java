// Stand-in for the document-reader SDK's Camera1 fragment (its camera layer is not served): the
// plain camera fragment.
package com.ralnevio.common;

public class CameraFragment extends RegCameraFragment {
}
