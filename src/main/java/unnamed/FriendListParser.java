package unnamed;

import com.ralnevio.platform.mode.NeighborInfo;

import java.util.ArrayList;

/**
 * Turns the stored friends into the rows of the @-person list: the friend's id in genderCode, the
 * nickname in cityName (shown) and in first (sorted by).
 */
public final class FriendListParser {
    public static final class Parser {
        public static ArrayList<UserProfileBean> parse(ArrayList neighbors) {
            ArrayList<UserProfileBean> people = new ArrayList<UserProfileBean>();
            for (Object item : neighbors) {
                NeighborInfo neighbor = (NeighborInfo) item;
                UserProfileBean person = new UserProfileBean();
                person.genderCode = neighbor.getC_Brief_CID();
                person.cityName = neighbor.getC_Brief_NickName();
                person.first = neighbor.getC_Brief_NickName();
                people.add(person);
            }
            return people;
        }
    }
}
