// Stand-in for the document-reader SDK's NfcCallback (its core is not served).
package rfid;

public interface NfcCallback extends ImageLoader {
}
