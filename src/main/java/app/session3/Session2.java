/*
 * Connection lifecycle contract: connect, disconnect, query the connection state and release.
 */
package app.session3;

public interface Session2 {
    void connect();

    void disconnect();

    boolean isConnected();

    void release();
}
