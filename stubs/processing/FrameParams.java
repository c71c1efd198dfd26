// Stand-in for the document-reader SDK's chip-reading parameters of a session: the chip options
// (RfidProcessor) under the name the session holds them by.
package processing;

public class FrameParams extends valvono.processing.RfidProcessor {
}
