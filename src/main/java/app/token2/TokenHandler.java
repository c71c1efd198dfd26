/*
 * Callback interface that receives a Token; Token.setListener accepts implementations of it.
 */
package app.token2;

public interface TokenHandler {
    void handle(Token token);
}
