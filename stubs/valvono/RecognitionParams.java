// Stand-in for the document-reader SDK's recognition parameters under the name its scan screen
// uses: the same parameters as Certificate2.
package valvono;

public class RecognitionParams extends valvono.processing.ProcessRequest {
}
