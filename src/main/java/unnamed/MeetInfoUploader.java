/*
 * Looks up the stored meeting record between the local user and one other user and offers it to
 * ChanceClient for upload. run queries ChanceProvider.CHANCE_MEET_URI with bound arguments for
 * field2 (meetCid) and field1 (selfCid). It maps the first matching row into a MeetMode and passes
 * it in a one-item list to ChanceClient.offerPending. When no row matches, nothing is offered.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.ralnevio.platform.common.database.ChanceProvider;
import com.ralnevio.platform.mode.MeetMode;

import java.util.ArrayList;

final class MeetInfoUploader implements Runnable
{
  
	private Context context;
	private NeighborManager owner;
	private int meetCid;
	private int selfCid;

	MeetInfoUploader(NeighborManager owner, Context context, int meetCid, int selfCid)
	{
		this.owner = owner;
		this.context = context;
		this.meetCid = meetCid;
		this.selfCid = selfCid;
	}

	@Override
	public final void run()
	{
		// Placeholders keep the ids out of the SQL text; the arguments are filled in the same
		// order, meetCid first and then selfCid.
		String selection = "field2=? and field1=?";
		String[] selectionArgs = new String[2];
		selectionArgs[0] = String.valueOf(meetCid);
		selectionArgs[1] = String.valueOf(selfCid);
		Cursor cursor = context.getContentResolver().query(ChanceProvider.CHANCE_MEET_URI, null, selection, selectionArgs, null);
		MeetMode meetMode = null;
		if ((cursor != null) && (cursor.getCount() > 0))
		{
			cursor.moveToFirst();
			meetMode = new MeetMode();
			// getColumnIndexOrThrow makes a missing column throw instead of reading index -1. Note
			// that field9 holds the Bluetooth address and field8 the Wi-Fi Direct one.
			meetMode.setMeetSelfCID(cursor.getInt(cursor.getColumnIndexOrThrow("field1")));
			meetMode.setMeetMeetCID(cursor.getInt(cursor.getColumnIndexOrThrow("field2")));
			meetMode.setMeetCount(cursor.getInt(cursor.getColumnIndexOrThrow("field3")));
			meetMode.setMeetTotalTime(cursor.getLong(cursor.getColumnIndexOrThrow("field4")));
			meetMode.setMeetLastTime(cursor.getLong(cursor.getColumnIndexOrThrow("field5")));
			meetMode.setMeetLastPlace(cursor.getString(cursor.getColumnIndexOrThrow("field6")));
			meetMode.setMeetLastLatLng(cursor.getString(cursor.getColumnIndexOrThrow("field7")));
			meetMode.setMeetObjectBluetoothMac(cursor.getString(cursor.getColumnIndexOrThrow("field9")));
			meetMode.setMeetObjectWifiDirectMac(cursor.getString(cursor.getColumnIndexOrThrow("field8")));
			meetMode.setMeetRelation(cursor.getInt(cursor.getColumnIndexOrThrow("field11")));
		}
		if (cursor != null)
			cursor.close();
		if (meetMode != null)
		{
			ArrayList list = new ArrayList();
			list.add(meetMode);
			boolean uploaded = ChanceClient.offerPending(list);
			String tag = this.owner.tag;
			// The offer result is turned into a success or failure message naming the met user's
			// id.
			String message = "upload " + meetMode.getMeetMeetCID() + "'s meetInfo ";
			StringBuilder logBuilder = new StringBuilder(message).append(uploaded ? "sucess" : "failure");
		}
	}
}
