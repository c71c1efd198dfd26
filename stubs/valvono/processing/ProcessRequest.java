// Stand-in for the document-reader SDK's process parameters under another name: the same
// parameters as Certificate2.
package valvono.processing;

public class ProcessRequest extends Certificate2 {
}
