package backend;

/**
 * The requests of part places. Register each packet (by its request msgID) and HTTP path here:
 * b.onPacket(msgID, (session, req) -> { ObjectNode rsp = session.reply(req); ...; return rsp; }).
 */
final class PlacesHandler {

    private PlacesHandler() {
    }

    static void register(Backend b) {
    }
}
