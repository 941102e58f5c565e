package backend;

/**
 * The requests of part social. Register each packet (by its request msgID) and HTTP path here:
 * b.onPacket(msgID, (session, req) -> { ObjectNode rsp = session.reply(req); ...; return rsp; }).
 */
final class SocialHandler {

    private SocialHandler() {
    }

    static void register(Backend b) {
    }
}
