// Stand-in for the document-reader SDK's Camera2 fragment (its camera layer is not served): the
// plain camera fragment.
package com.ralnevio.common;

public class Camera2Fragment extends RegCameraFragment {
}
