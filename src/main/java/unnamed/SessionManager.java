package unnamed;

import com.ralnevio.platform.mode.EgmInitMode;
import com.ralnevio.platform.mode.EgmPlayer;

/** Holds the e-game session: the init answer, with the current player in it. */
public final class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public EgmInitMode initMode;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /** The player of the init answer, or null before it came. */
    public EgmPlayer currentPlayer() {
        return initMode == null ? null : initMode.getPlayer();
    }
}
