package unnamed;

import com.ralnevio.platform.mode.NeighborInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns friends or nearby people into the contact rows of the member pickers: genderCode holds the
 * user's id, cityName and first the nickname (first is what the pinyin sort reads), avatarUrl the
 * picture path.
 */
public final class ContactConverter {
    private ContactConverter() {
    }

    public static final class Mapper {
        private Mapper() {
        }

        public static ArrayList<UserProfileBean> toContacts(List neighbors) {
            ArrayList<UserProfileBean> contacts = new ArrayList<UserProfileBean>();
            if (neighbors == null) {
                return contacts;
            }
            for (Object o : neighbors) {
                NeighborInfo info = (NeighborInfo) o;
                UserProfileBean contact = new UserProfileBean();
                contact.genderCode = info.getC_Brief_CID();
                contact.cityName = info.getC_Brief_NickName();
                contact.first = info.getC_Brief_NickName();
                contact.avatarUrl = info.getC_Brief_Pic_Path();
                contacts.add(contact);
            }
            return contacts;
        }
    }
}
