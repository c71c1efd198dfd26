// Stand-in for the document-reader SDK's torch-aware Bluetooth listener: the empty listener,
// overridden by the capture screen.
package torch;

public class TorchCallback extends bleevents.BleCallbackAdapter {
}
