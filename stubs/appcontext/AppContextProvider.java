// Stand-in for the document-reader SDK's application-context accessor under another package: the same as
// device.AppContextProvider.
package appcontext;

public final class AppContextProvider extends device.AppContextProvider {
    private AppContextProvider() {
    }
}
