// Stand-in for the document-reader SDK's RequestResponse (its core is not served).
package com.ralnevio.core;

public class RequestResponse {
}
