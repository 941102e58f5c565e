package backend;

/**
 * The requests of part diary. Register each packet (by its request msgID) and HTTP path here:
 * b.onPacket(msgID, (session, req) -> { ObjectNode rsp = session.reply(req); ...; return rsp; }).
 */
final class DiaryHandler {

    private DiaryHandler() {
    }

    static void register(Backend b) {
    }
}
