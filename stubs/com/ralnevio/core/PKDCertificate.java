// Stand-in for the document-reader SDK's PKDCertificate (its core is not served).
package com.ralnevio.core;

public class PKDCertificate {
}
