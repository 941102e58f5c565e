package unnamed;

import com.ralnevio.platform.mode.NeighborInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the stored friends into the person rows of the choose-person list.
 */
public final class ProfileUtils {

    private ProfileUtils() {
    }

    public static final class Parser {

        private Parser() {
        }

        /**
         * One row per friend: genderCode holds the friend's id and cityName the name shown; first
         * holds the name too, for the pinyin sort that replaces it with the sort key.
         */
        public static ArrayList<UserProfileBean> parse(List<NeighborInfo> friends) {
            ArrayList<UserProfileBean> rows = new ArrayList<UserProfileBean>();
            for (NeighborInfo friend : friends) {
                UserProfileBean row = new UserProfileBean();
                row.genderCode = friend.getC_Brief_CID();
                row.cityName = friend.getC_Brief_NickName();
                row.nickName = friend.getC_Brief_NickName();
                row.first = friend.getC_Brief_NickName();
                rows.add(row);
            }
            return rows;
        }
    }
}
