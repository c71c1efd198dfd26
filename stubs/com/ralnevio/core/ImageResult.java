// Stand-in for the document-reader SDK's ImageResult (its core is not served).
package com.ralnevio.core;

public class ImageResult {
}
