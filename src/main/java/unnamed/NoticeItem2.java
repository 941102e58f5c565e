/*
 * Holds the data for one notice row: the owner id, the tm and tc ids and names, the latest content
 * and its time, and an unread counter that starts at 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NoticeItem2 implements Parcelable {
	public int userId;
	public int tcId;
	public int tmId;
	public String content;
	public long time;
	public int unreadCount = 0;
	public String tmName;
	public String tcName;

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
	}
}
