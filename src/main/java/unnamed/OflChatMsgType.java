package unnamed;

import com.ralnevio.platform.mode.OflChatMsgMode;
import com.fasterxml.jackson.core.type.TypeReference;

/** Keeps OflChatMsgMode as the generic type, so Jackson can read offline chat messages into it. */
final class OflChatMsgType extends TypeReference<OflChatMsgMode> {
}
