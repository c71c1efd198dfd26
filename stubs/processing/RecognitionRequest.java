// Stand-in for the document-reader SDK's recognition parameters under the name the session
// holds them by: the same parameters as Certificate2.
package processing;

public class RecognitionRequest extends valvono.RecognitionParams {
}
