// Stand-in for the document-reader SDK's chip-read error event (the chip screen only logs it).
package app.scan2;

public class ScanEvent {
    public final int code;
    public final String message;

    public ScanEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
