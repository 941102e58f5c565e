package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The shared requests: a user's avatar key (GetUserAvaterURLReq, for the round avatars of the
 * lists), the picture that the user gave at registration.
 */
public final class CoreHandler {

    static final int GET_USER_AVATER_URL_REQ = 1793;

    private CoreHandler() {
    }

    public static void register(final Backend b) {
        b.onPacket(GET_USER_AVATER_URL_REQ, new Backend.PacketHandler() {
            @Override
            public ObjectNode handle(Backend.Session s, ObjectNode req) {
                int uid = req.path("targetUID").asInt();
                ObjectNode rsp = s.reply(req);
                rsp.put("targetUID", String.valueOf(uid));
                Account a = b.account(uid);
                Object picture = a == null ? null : a.data.get("picture");
                if (picture != null && !picture.toString().isEmpty()) {
                    rsp.put("picUrl", picture.toString());
                }
                return rsp;
            }
        });
    }
}
