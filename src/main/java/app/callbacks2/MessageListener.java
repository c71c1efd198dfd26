/*
 * Callback contract that hands a single text message to the implementer of onMessage.
 */
package app.callbacks2;

public interface MessageListener {

    void onMessage(String msg);
}
