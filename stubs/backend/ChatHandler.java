package backend;

/**
 * The requests of part chat. Register each packet (by its request msgID) and HTTP path here:
 * b.onPacket(msgID, (session, req) -> { ObjectNode rsp = session.reply(req); ...; return rsp; }).
 */
final class ChatHandler {

    private ChatHandler() {
    }

    static void register(Backend b) {
    }
}
