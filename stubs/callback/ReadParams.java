// Stand-in for the document-reader SDK's chip-read options (its image loader for chip photos);
// a read may pass none.
package callback;

public class ReadParams implements rfid.NfcCallback {
}
