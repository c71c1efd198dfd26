// Stand-in for the document-reader SDK's class whose name is the "ready to finish" broadcast
// action of its screens.
package processing;

public class AsnNode {
}
