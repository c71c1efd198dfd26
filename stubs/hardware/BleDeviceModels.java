// Stand-in for the document-reader SDK's names of its Bluetooth reader models: the one whose model number
// the capture settings accept, and the one that needs hardware revision 10 or later.
package hardware;

public final class BleDeviceModels {
    private BleDeviceModels() {
    }

    public static final String SUPPORTED_MODEL = "Regula 7310";
    public static final String REVISION_LIMITED_MODEL = "Regula 1120";
}
