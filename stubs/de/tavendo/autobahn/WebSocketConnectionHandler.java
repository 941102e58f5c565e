/*
 * Stand-in for Autobahn|Android's de.tavendo.autobahn.WebSocketConnectionHandler (not served by
 * Maven Central): the callbacks of a WebSocketConnection, with the close codes that it reports.
 */
package de.tavendo.autobahn;

public class WebSocketConnectionHandler {

    public static final int CLOSE_NORMAL = 1;
    public static final int CLOSE_CANNOT_CONNECT = 2;
    public static final int CLOSE_CONNECTION_LOST = 3;
    public static final int CLOSE_PROTOCOL_ERROR = 4;
    public static final int CLOSE_INTERNAL_ERROR = 5;
    public static final int CLOSE_SERVER_ERROR = 6;

    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }

    public void onBinaryMessage(byte[] payload) {
    }
}
