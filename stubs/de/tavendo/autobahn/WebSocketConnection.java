/*
 * Stand-in for Autobahn|Android's de.tavendo.autobahn.WebSocketConnection (not served by Maven
 * Central). It hands on to the served Java-WebSocket client (org.java_websocket) and reports to the
 * handler with Autobahn's close codes: a refused handshake as CLOSE_SERVER_ERROR with the reason
 * "Server error <status> (<message>)", a failed connect as CLOSE_CANNOT_CONNECT, a link that ends
 * from the far side as CLOSE_CONNECTION_LOST and a close from this side as CLOSE_NORMAL. Callbacks
 * run on the client's own thread.
 */
package de.tavendo.autobahn;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;

import java.net.ConnectException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

public class WebSocketConnection {

    /** The header with which the server refuses a login, instead of an HTTP error status. */
    static final String REFUSAL_HEADER = "Chance-Login-Error";

    private volatile Client client;

    public void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException {
        if (client != null && client.isOpen()) {
            throw new WebSocketException("already connected");
        }
        try {
            client = new Client(new URI(wsUri), handler);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI: " + e.getMessage());
        }
        client.connect();
    }

    public boolean isConnected() {
        Client c = client;
        return c != null && c.isOpen();
    }

    /** Closes with the closing handshake. */
    public void disconnect() {
        Client c = client;
        if (c != null) {
            c.closedHere = true;
            c.close();
        }
    }

    /** Drops the connection at once, without the closing handshake. */
    public void failConnection() {
        Client c = client;
        if (c != null) {
            c.closedHere = true;
            c.closeConnection(CloseFrame.ABNORMAL_CLOSE, "failed by client");
        }
    }

    public void sendBinaryMessage(byte[] payload) {
        Client c = client;
        if (c != null && c.isOpen()) {
            c.send(payload);
        }
    }

    public void sendTextMessage(String payload) {
        Client c = client;
        if (c != null && c.isOpen()) {
            c.send(payload);
        }
    }

    private static final class Client extends WebSocketClient {
        private final WebSocketConnectionHandler handler;
        volatile boolean closedHere;
        private volatile boolean opened;
        private volatile String refusal;
        private volatile Exception error;

        Client(URI uri, WebSocketConnectionHandler handler) {
            super(uri);
            this.handler = handler;
        }

        @Override
        public void onWebsocketHandshakeReceivedAsClient(WebSocket conn, ClientHandshake request,
                ServerHandshake response) throws InvalidDataException {
            if (response.hasFieldValue(REFUSAL_HEADER)) {
                refusal = "Server error 403 (chance_login_error=" + response.getFieldValue(REFUSAL_HEADER) + ")";
                throw new InvalidDataException(CloseFrame.REFUSE, refusal);
            }
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            handler.onOpen();
        }

        @Override
        public void onMessage(String message) {
            handler.onTextMessage(message);
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            byte[] payload = new byte[bytes.remaining()];
            bytes.get(payload);
            handler.onBinaryMessage(payload);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (refusal != null) {
                handler.onClose(WebSocketConnectionHandler.CLOSE_SERVER_ERROR, refusal);
            } else if (!opened) {
                handler.onClose(WebSocketConnectionHandler.CLOSE_CANNOT_CONNECT,
                        error != null ? error.toString() : reason);
            } else if (closedHere) {
                handler.onClose(WebSocketConnectionHandler.CLOSE_NORMAL, reason);
            } else {
                handler.onClose(WebSocketConnectionHandler.CLOSE_CONNECTION_LOST, reason);
            }
        }

        @Override
        public void onError(Exception ex) {
            error = ex;
        }
    }
}
