/*
 * Reads and writes rows of the local Bng table behind ChanceProvider.BNG_SEND_MSG_URI through the
 * content resolver, each row being a BngMode whose fields map to columns named field1 to field15.
 * Rows are scoped by an owner in field1, which is filled with the login id on insert, and by a
 * list type in field14. loadBngModes returns rows wrapped in PrivacySetting objects, and insertBng
 * and replaceBngList take that same wrapper, so loaded lists can be written back. Where clauses
 * are built by concatenating the integer arguments into the SQL text.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

import com.ralnevio.platform.common.database.ChanceProvider;
import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.bangbang.WriteBngActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

/**
 * Static helpers that read and write the local 邦邦 table through ChanceProvider.BNG_SEND_MSG_URI. (The
 * RecyclerView adapter-update callback that was folded into this class is the support library's
 * own, which the build now takes from the real library.)
 */
public final class BngListUpdateCallback {

	public BngListUpdateCallback() {
	}
	
	/**
	 * 本地数据库加载
	 * @param pContext
	 * @param field_1
	 * @param field_14
	 * @return
	 */
	public static ArrayList loadBngModes(FragmentActivity pContext,
			int field_1, int field_14) {

		ArrayList prisets;
		// Selects one owner's rows of one list type. For example, field_1 7 and field_14 3 give
		// "field1=7 and field14=3".
		String selection = "field1="
				+ field_1 + " and field14="
				+ field_14;
		// Newest first, by the start time stored in field4.
		String sortOrder = "field4 desc ";

		ContentResolver resolver = pContext.getContentResolver();
		Cursor cursor = resolver.query(ChanceProvider.BNG_SEND_MSG_URI,
				null, selection, null, sortOrder);
		// A query with no rows yields an empty list, not null.
		prisets = new ArrayList();
		cursor.getCount();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				// Each row becomes a BngMode wrapped in a fresh PrivacySetting through its mode
				// field; columns field6 and field14 are not read back.
				PrivacySetting prise = new PrivacySetting();
				BngMode mode = new BngMode();
				mode.setBng_CID(cursor
						.getInt(cursor
								.getColumnIndex("field13")));
				mode.setBng_ID(cursor.getInt(cursor
						.getColumnIndex("field2")));
				mode.setBng_Name(cursor
						.getString(cursor
								.getColumnIndex("field12")));
				mode.setBng_cnt(cursor
						.getString(cursor
								.getColumnIndex("field3")));
				mode.setBng_pic(cursor
						.getString(cursor
								.getColumnIndex("field9")));
				mode.setBng_sTime(cursor
						.getLong(cursor
								.getColumnIndex("field4")));
				mode.setBng_eTime(cursor
						.getLong(cursor
								.getColumnIndex("field5")));
				mode.setBng_actv(cursor
						.getInt(cursor
								.getColumnIndex("field7")));
				mode.setBng_hpNum(cursor
						.getInt(cursor
								.getColumnIndex("field11")));
				mode.setBng_cmtNum(cursor
						.getInt(cursor
								.getColumnIndex("field10")));
				mode.setBng_dTime(cursor
						.getLong(cursor
								.getColumnIndex("field15")));
				prise.mode = mode;
				prisets.add(prise);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return prisets;
	}
	
	/**
	 * 将状态为 1 的类型 2578 邦邦 标记为状态 2
	 * @param mContext
	 * @param oid
	 * @return
	 */
	public static boolean markBngRead(WriteBngActivity mContext, int oid) {
		// Matches rows of owner oid whose state in field7 is 1 and whose type in field14 is 2578,
		// and sets field7 to 2. It returns false only when the resolver throws, so true can also
		// mean no rows changed.
		String where = "field1"
				+ "=" + oid + " and "
				+ "field7" + "=1" + " and "
				+ "field14" + "=" + 2578;
		ContentValues values = new ContentValues();
		values.put("field7", 2);
		try {
			mContext.getContentResolver().update(
					ChanceProvider.BNG_SEND_MSG_URI, values, where, null);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 替换 正在邦的字段内容
	 * @param context
	 * @param oid
	 * @param tCid
	 * @param phrase
	 */
	public static void updateBngText(Context context, int oid,
			int tCid, String phrase) {
		// Targets rows where field1 and field13 both equal oid, field2 equals tCid and field7 is
		// 1, and writes phrase into field6. A failing update is ignored.
		String where = "field1"
				+ "=" + oid + " and "
				+ "field13" + "=" + oid
				+ " and "
				+ "field2" + "=" + tCid
				+ " and "
				+ "field7" + "= 1";
		ContentValues values = new ContentValues();
		values.put("field6", phrase);
		try {
			context.getContentResolver().update(ChanceProvider.BNG_SEND_MSG_URI, values, where, null);
		} catch (Exception e) {
			return ;
		}
	}
	
	/**
	 * 插入 邦邦
	 * @param mContext
	 * @param priset
	 * @param field_14
	 */
	public static void insertBng(Context mContext, PrivacySetting priset,int field_14) {
		BngMode mode = priset.mode;
		ContentValues values = new ContentValues();
		// The owner column gets the current login id, not a value from priset, and field_14 tags
		// the row's list type. Exceptions from this insert are not caught, unlike in the other
		// writers.
		values.put("field1",
				ChanceApplication.getLoginId());
		values.put("field13",
				mode.getBng_CID());
		values.put("field2",
				mode.getBng_ID());
		values.put("field12",
				mode.getBng_Name());
		values.put("field3",
				mode.getBng_cnt());
		values.put("field9",
				mode.getBng_pic());
		values.put("field4",
				mode.getBng_sTime());
		values.put("field5",
				mode.getBng_eTime());
		values.put("field15",
				mode.getBng_dTime());
		values.put("field7",
				mode.getBng_actv());
		values.put("field11",
				mode.getBng_hpNum());
		values.put("field10",
				mode.getBng_cmtNum());
		values.put("field14",
				field_14);
		mContext.getContentResolver().insert(ChanceProvider.BNG_SEND_MSG_URI,
				values);
	}
	
	/**
	 * 	replace "邦邦" list
	 * 	@param pContext
	 * 	@param field_1
	 * 	@param field_14
	 * 	@param dBngsList
	 */
	public static void replaceBngList(FragmentActivity pContext, int field_1,
			int field_14, ArrayList dBngsList){
		// Old rows are deleted first, and the new list is written only if that delete did not
		// throw. A failed bulk insert returns quietly and leaves the set empty.
		boolean deleteBngList = deleteBngList(pContext, field_1, field_14);
		if(deleteBngList){
			ContentResolver resolver = pContext.getContentResolver();
			// An empty dBngsList gives a zero-length array, so that owner and type end up with no
			// rows.
			ContentValues[] values = new ContentValues[dBngsList.size()];
			for (int i = 0; i < dBngsList.size(); i++) {
				BngMode mode = ((PrivacySetting) dBngsList
						.get(i)).mode;
				ContentValues iValues = new ContentValues();
				// Inserted rows are keyed by the login id, so they fill the set just deleted only
				// when field_1 equals that id.
				iValues.put("field1",
						ChanceApplication.getLoginId());
				iValues.put("field13",
						mode.getBng_CID());
				iValues.put("field2",
						mode.getBng_ID());
				iValues.put("field12",
						mode.getBng_Name());
				iValues.put(
						"field3",
						mode.getBng_cnt());
				iValues.put("field9",
						mode.getBng_pic());
				iValues.put("field4",
						mode.getBng_sTime());
				iValues.put("field5",
						mode.getBng_eTime());
				iValues.put("field7",
						mode.getBng_actv());
				iValues.put("field11",
						mode.getBng_hpNum());
				iValues.put("field10",
						mode.getBng_cmtNum());
				iValues.put("field14",
						field_14);
				iValues.put("field15",
						mode.getBng_dTime());
				values[i] = iValues;
			}
			try {
				resolver.bulkInsert(
						ChanceProvider.BNG_SEND_MSG_URI, values);
			} catch (Exception e) {
				return;
			}
		}
	}
	
	/**
	 *  删除本地数据库 邦邦 列表
	 * @param pContext
	 * @param field_1
	 * @param field_14
	 */
	private static boolean deleteBngList(FragmentActivity pContext,
			int field_1, int field_14) {
		// Returns true even when no rows matched; it returns false only when the resolver throws.
		String where = "field1" + "="
				+ field_1 + " and " + "field14"
				+ "=" + field_14;
		try {
			pContext.getContentResolver().delete(ChanceProvider.BNG_SEND_MSG_URI,
					where, null);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 删除本地数据库 单条邦邦
	 * @param context
	 * @param cid
	 * @param prise_id
	 * @param field_14
	 */
	public static boolean deleteBng(Context context, int cid,
			int prise_id, int field_14) {
		// cid is matched against field2 and prise_id against field13, within the login id's rows
		// of type field_14.
		String where = "field1" + "="
				+ ChanceApplication.getLoginId() + " and "
				+ "field13" + "=" + prise_id
				+ " and " + "field2" + "="
				+ cid + " and " + "field14" + "="
				+ field_14;
		try {
			context.getContentResolver().delete(
					ChanceProvider.BNG_SEND_MSG_URI, where, null);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	
}
