/*
 * Stand-in for Autobahn|Android's de.tavendo.autobahn.WebSocketException (not served by Maven
 * Central): a connection that cannot be started.
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
