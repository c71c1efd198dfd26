// Stand-in for the document-reader SDK's opaque token that image requests pass along; nothing
// in the reader reads it.
package valvono.processing;

public class SecureString {
}
