package unnamed;

import com.ralnevio.platform.mode.TmMsgMode;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/** Keeps List<TmMsgMode> as the generic type, so Jackson can read offline team messages into it. */
final class TmMsgListType extends TypeReference<List<TmMsgMode>> {
}
