// Stand-in for the document-reader SDK's ImageLoader (its core is not served).
package rfid;

public interface ImageLoader {
}
