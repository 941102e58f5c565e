package backend;

/**
 * The requests of part team. Register each packet (by its request msgID) and HTTP path here:
 * b.onPacket(msgID, (session, req) -> { ObjectNode rsp = session.reply(req); ...; return rsp; }).
 */
final class TeamHandler {

    private TeamHandler() {
    }

    static void register(Backend b) {
    }
}
