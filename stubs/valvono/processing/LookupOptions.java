// Stand-in for the document-reader SDK's scenario lookup options (none are read by the lookup itself).
package valvono.processing;

public class LookupOptions {
}
