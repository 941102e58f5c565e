/*
 * Reads and writes conversation and notice records through content providers. Notice rows live
 * under DiaryCommentUris.uri26 in generic columns field0 to field17, another table is queried
 * under uri03, and static helpers forward remote checks to the account object from
 * ChanceApplication. saveMessage checks isDuplicate before inserting a row, then also records a
 * MessageEntity through MessageDao so the notice shows in the message list. The load, update and
 * delete methods select rows through SQL selection strings built from integer arguments. Instance
 * methods use the application context and login ID captured by the one-argument constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.RemoteException;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.message.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话模块 数据存取管理类
 *
 */
public final class MessageStore2
{
	/**
	 * 当前上下文
	 */
	public Context context;

	/**
	 * 当前本地账号ID
	 */
	public int userId;

	/**
	 * 构造函数
	 *
	 * @param context 上下文
	 */
	public MessageStore2(Context context)
	{
		super();
		// Keeping the application context rather than the passed one avoids holding an Activity.
		// The login ID is read once here, so this instance never sees a later login change.
		this.context = context.getApplicationContext();
		userId = ChanceApplication.getLoginId();
	}

	/**
	 * 判断是否有新消息
	 *
	 * @param id 邻居ID
	 * @return 结果 true 有新消息 false 无新消息
	 */
	public final boolean hasMessages(int id)
	{
		// Returns true when FriendStore.queryFriend yields a non-null cursor with at least one
		// row. A null cursor counts as no messages, and the finally block closes the cursor even
		// if getCount throws.
		boolean flag = false;
		Cursor cursor = FriendStore.queryFriend(context, userId, id);

		try
		{
			if (cursor != null && cursor.getCount() != 0)
			{
				flag = true;
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			cursor = null;
		}

		return flag;
	}

	/**
	 * 远程判断是否有新消息
	 *
	 * @param id 邻居ID
	 * @return 结果 真 有 假 没有
	 */
	public static boolean queryRemote(int id)
	{
		try
		{
			// Any exception from getAccountInfo or its queryRemote, including a null account
			// object, is printed and the method falls through to false.
			return ChanceApplication.getAccountInfo()
				.queryRemote(id);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 远程通讯
	 *
	 * @param id         邻居ID
	 * @param messageIDs 消息ID队列
	 * @param callback   回调函数
	 * @return 结果 true 成功 false 失败
	 */
	public static boolean invokeRemote(int id, String messageIDs,
	                                   ResultCallback callback)
	{
		// flag stays false when the remote call throws, so a failed call reaches
		// callback.onFailure. callback must be non-null because one of its methods is called on
		// every path.
		boolean flag = false;
		try
		{
			flag = ChanceApplication.getAccountInfo().invokeRemote(id,
				messageIDs);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (flag)
		{
			callback.onSuccess();
		}
		else
		{
			callback.onFailure();
		}

		return flag;
	}

	/**
	 * 查询本地是否存在当前账号下的指定记录
	 *
	 * @param otherId 对方ID
	 * @param type    类型
	 * @return 结果 真 有 假 没有
	 */
	public final boolean hasMessageFrom(int otherId, int type)
	{
		boolean flag = false;
		// Selects uri03 rows where field2 is otherId, field5 is type and field1 is the stored
		// userId. The result is true when one or more rows match.
		Cursor cursor = this.context.getContentResolver().query(DiaryCommentUris.uri03, null, "field2=" + String.valueOf(otherId)
			+ " and field5=" + type
			+ " and field1=" + this.userId, null, null);
		try
		{
			if (cursor != null && cursor.getCount() != 0)
			{
				flag = true;
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return flag;
	}

	/**
	 * 远程判断是否有新消息
	 *
	 * @param type 类型
	 * @return 结果 真 有 假 没有
	 */
	public static boolean queryRemoteByType(int type)
	{
		// Passes type with a fixed second argument of 2. Unlike queryRemote, only
		// NumberFormatException and RemoteException are caught here, so other exceptions reach the
		// caller.
		boolean flag = false;
		try
		{
			flag = ChanceApplication.getAccountInfo()
				.queryRemoteByType(type, 2);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 判断是否邻居
	 *
	 * @param id 编号
	 * @return 结果 真 是 假 不是
	 */
	public static boolean isNeighbor(int id)
	{
		boolean flag = false;

		// The logged-in account itself counts as a neighbor without consulting the list.
		if (ChanceApplication.getLoginId() == id)
		{
			flag = true;
		}
		else
		{
			try
			{
				// Scans the neighbor list in order for a matching C_Brief_CID. An exception while
				// getting or reading the list, such as a null list, is printed and leaves the
				// result false.
				List<NeighborInfo> neighbors = CommonUtils.getNeighborInfos();
				for (int i = 0; i < neighbors.size(); i++)
				{
					if (id == neighbors.get(i)
						.getC_Brief_CID())
					{
						flag = true;
						break;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return flag;
	}

	/**
	 * Leaves context null and userId 0, so hasMessageFrom would throw on the null context. Use the
	 * Context constructor for instances that run queries.
	 */
	public MessageStore2()
	{
	}

	/**
	 * Receives the outcome of invokeRemote: exactly one of the two methods is called per
	 * invocation.
	 */
	public interface ResultCallback
	{

		public abstract void onSuccess();

		public abstract void onFailure();
	}

	/**
	 * 存储消息
	 *
	 * @param context     上下文
	 * @param noticeItems 提示
	 */
	public static void saveMessage(Context context, NoticeItem noticeItems)
	{
		// Nothing is written when isDuplicate reports a match. Otherwise the notice row is
		// inserted first and the MessageEntity is saved second.
		final int loginId = ChanceApplication.getLoginId();
		if (!isDuplicate(context, loginId, noticeItems.createTime,
			noticeItems.type, noticeItems.status))
		{
			ContentValues values = new ContentValues();
			values.put("field1", noticeItems.tcId);
			values.put("field2", noticeItems.createTime);
			values.put("field3", noticeItems.title);
			values.put("field4", noticeItems.type);
			values.put("field5", noticeItems.content);
			values.put("field6", noticeItems.count);
			values.put("field7", noticeItems.senderName);
			values.put("field8", noticeItems.status);

			values.put("field9", noticeItems.isRead);
			values.put("field10", noticeItems.isOwner);
			values.put("field11", noticeItems.avatarUrl);
			values.put("field13", noticeItems.url);
			values.put("field14", noticeItems.tmRole);
			values.put("field15", noticeItems.tcName);
			values.put("field16", noticeItems.selected);
			values.put("field17", noticeItems.remark);
			// field12 holds only the first image URL and is left unset when images is null or
			// empty.
			if (noticeItems.images != null && noticeItems.images.size() > 0)
			{
				values.put("field12", noticeItems.images.get(0));
			}
			context.getContentResolver().insert(DiaryCommentUris.uri26,
				values);

			// 显示在消息列表
			MessageEntity messageEntity = new MessageEntity();
			// The list entry is addressed to the notice's tcId and carries createTime as its other
			// ID. Its date is the save time, not the notice's createTime.
			messageEntity.setChatID(1010);
			messageEntity.setFromID(1010);
			messageEntity.setToID("" + noticeItems.tcId);
			messageEntity.setOtherID(noticeItems.createTime);
			messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
			messageEntity.setText(noticeItems.url);
			messageEntity.setGroupFlag(0);
			MessageDao.saveMessage(messageEntity, noticeItems.tcId, context,
				0);
		}
	}

	/**
	 * 是否有重复消息
	 *
	 * @param context      上下文
	 * @param tcId         账号ID
	 * @param tmId         发送消息者ID
	 * @param toTmType     内容类型
	 * @param messageCount 状态，为3或6时不视为重复
	 * @return 结果 真 重复 假 非重复
	 */
	private static boolean isDuplicate(Context context, int tcId, int tmId,
	                                   int toTmType, int messageCount)
	{
		boolean isDup = false;
		// Statuses 3 and 6 are never treated as duplicates, so such notices are inserted without a
		// query.
		if (messageCount == 3 || messageCount == 6)
		{
			return false;
		}
		Cursor cursor = null;
		try
		{
			// Rows are matched on field1 against tcId (the login ID passed by saveMessage), on
			// field4 against the type, and on field2 against tmId (the notice's createTime).
			String s = "field1"
				+ "=" + tcId + " and "
				+ "field4"
				+ "=" + toTmType + " and "
				+ "field2"
				+ "=" + tmId;
			cursor = context.getContentResolver().query(DiaryCommentUris.uri26,
				null, s, null, null);

			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					// A matching row counts as a duplicate only if its own field8 status is
					// neither 3 nor 6 and its field10 is 0. For example, a stored row with status
					// 3, or with field10 set to 1, does not block a new insert.
					messageCount = cursor.getInt(cursor
						.getColumnIndex("field8"));
					if (messageCount != 3 && messageCount != 6 &&
						cursor.getInt(cursor.getColumnIndex("field10"))
							== 0)
					{
						isDup = true;
						break;
					}
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Closing here covers both the matched and the unmatched path. A query exception leaves
		// cursor null and the result false.
		if (cursor != null)
		{
			cursor.close();
		}
		return isDup;
	}

	/**
	 * 读取存储消息
	 *
	 * @param context     上下文
	 * @param tcId        主图式ID
	 * @param tmId        发送消息着ID
	 * @param waibanshang 类型
	 * @return 读取到的消息项
	 */
	public static NoticeItem loadMessage(Context context, int tcId, int tmId,
	                                     int waibanshang)
	{
		// Returns a NoticeItem with default field values when the query fails or matches nothing,
		// so the result is never null.
		NoticeItem noticeItems = new NoticeItem();
		Cursor cursor = null;
		try
		{
			// Only rows with field10 equal to 0 are loaded, and of several matches only the first
			// row is read.
			String s = "field1"
				+ "=" + tcId + " and "
				+ "field4"
				+ "=" + waibanshang + " and "
				+ "field2"
				+ "=" + tmId + " and "
				+ "field10"
				+ "=0";
			cursor = context.getContentResolver().query(DiaryCommentUris.uri26,
				null, s, null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();

			noticeItems.tmId = cursor.getInt(cursor
				.getColumnIndex("field0"));
			noticeItems.tcId = cursor
				.getInt(cursor.getColumnIndex("field1"));
			noticeItems.createTime = cursor.getInt(cursor
				.getColumnIndex("field2"));
			noticeItems.title = cursor.getString(cursor.getColumnIndex("field3"));
			noticeItems.type = cursor.getInt(cursor.getColumnIndex("field4"));
			noticeItems.content = cursor
				.getString(cursor.getColumnIndex("field5"));
			noticeItems.count = cursor.getInt(cursor.getColumnIndex("field6"));
			noticeItems.senderName = cursor.getString(cursor
				.getColumnIndex("field7"));
			noticeItems.status = cursor.getInt(cursor.getColumnIndex("field8"));
			noticeItems.avatarUrl = cursor.getString(cursor
				.getColumnIndex("field11"));
			noticeItems.isRead = cursor.getInt(cursor
				.getColumnIndex("field9")) == 1;
			noticeItems.isOwner = cursor.getInt(cursor
				.getColumnIndex("field10")) == 1;
			noticeItems.selected = cursor.getInt(cursor
				.getColumnIndex("field16")) == 1;
			noticeItems.remark = cursor
				.getString(cursor.getColumnIndex("field17"));

			// images always ends up with exactly one entry taken from field12, even when
			// saveMessage stored no image.
			List<String> list = new ArrayList<String>();
			list.add(cursor.getString(cursor
				.getColumnIndex("field12")));

			noticeItems.url = cursor.getString(cursor.getColumnIndex("field13"));
			noticeItems.tmRole = cursor.getInt(cursor.getColumnIndex("field14"));
			noticeItems.tcName = cursor.getString(cursor
				.getColumnIndex("field15"));

			noticeItems.images = list;
		}

		if (cursor != null)
		{
			cursor.close();
		}
		return noticeItems;
	}

	/**
	 * 取消息项
	 * 
	 * @param activity 当前活动
	 * @param tcid 主图式
	 * @return 结果 消息圈消息列表
	 */
	public static ArrayList<NoticeItem> loadMessages(Activity activity, int tcid)
	{
		// Unlike loadMessage, this keeps every row of tcid regardless of field10.
		ArrayList<NoticeItem> messages = new ArrayList<NoticeItem>();
		String selection = "field1" + "=" + tcid;
		Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri26, null,
						selection, null, null);
		  // Walking from the last row back to the first with moveToPrevious returns the items in
		  // reverse of the provider's row order. A null or empty cursor yields an empty list.
		  if (cursor != null && cursor.moveToLast()) {
	        	do {
	        		NoticeItem item = new NoticeItem();
	        		
	        		item.tmId =  cursor.getInt(cursor.getColumnIndex("field0"));
	        		item.tcId =  cursor.getInt(cursor.getColumnIndex("field1"));
	        		item.createTime =  cursor.getInt(cursor.getColumnIndex("field2"));
	        		item.title =  cursor.getString(cursor.getColumnIndex("field3"));
	        		item.type =  cursor.getInt(cursor.getColumnIndex("field4"));
	        		item.content =  cursor.getString(cursor.getColumnIndex("field5"));
	        		item.count =  cursor.getInt(cursor.getColumnIndex("field6"));
	        		item.senderName =  cursor.getString(cursor.getColumnIndex("field7"));
	        		item.status =  cursor.getInt(cursor.getColumnIndex("field8"));
	        		item.avatarUrl =  cursor.getString(cursor.getColumnIndex("field11"));
	        		item.url =  cursor.getString(cursor.getColumnIndex("field13"));
	        		item.tmRole =  cursor.getInt(cursor.getColumnIndex("field14"));
	        		item.tcName =  cursor.getString(cursor.getColumnIndex("field15"));
	        		item.selected =  cursor.getInt(cursor.getColumnIndex("field16"))==1;
	        		item.remark =  cursor.getString(cursor.getColumnIndex("field17"));
	        		
	        	
	        		item.isRead=(cursor.getInt(cursor.getColumnIndex("field9"))==1);
	        		item.isOwner=(cursor.getInt(cursor.getColumnIndex("field10"))==1);
	        		
	        		// Each item gets a one-element images list from field12, the same as
	        		// loadMessage.
	        		List<String> images=new ArrayList<String>();
	        		images.add(cursor.getString(cursor.getColumnIndex("field12")));
	        		
	        		item.images=images;
	        		
	               messages.add( item);
	            } while (cursor.moveToPrevious());
	        }
		if(cursor!=null)
			cursor.close();
		
		return messages;
		
	}

	/**
	 * 更新消息信息
	 *
	 * @param context  上下文
	 * @param tcId     主图式ID
	 * @param receive  收件人
	 * @param isDelay  是否延时
	 * @param imageUrl 缩略图URL
	 */
	public static void updateMessage(Context context, final int tcId,
	                                 final int receive, final boolean isDelay,
	                                 final String imageUrl)
	{
		// Targets rows where field1 is tcId and field0 is receive. Setting field10 to 1 excludes
		// these rows from later loadMessage and isDuplicate matches; field9 takes isDelay and
		// field13 takes the image URL.
		String selection = "field1"
			+ "=" + tcId + " and "
			+ "field0"
			+ "=" + receive;
		ContentValues values = new ContentValues();
		values.put("field10", 1);
		values.put("field9", isDelay);
		values.put("field13", imageUrl);
		context.getContentResolver().update(DiaryCommentUris.uri26, values, selection,
			null);
	}

	/**
	 * 删除消息
	 *
	 * @param activity 当前活动
	 * @param tcId     主图式ID
	 * @param receive  收件人
	 */
	public static void deleteMessage(Activity activity, int tcId, int receive)
	{
		// Deletes the rows selected by the same field1 and field0 pair that updateMessage uses.
		String selection = "field1"
			+ "=" + tcId + " and "
			+ "field0"
			+ "=" + receive;
		activity.getContentResolver().delete(DiaryCommentUris.uri26, selection,
			null);
	}

	/**
	 * 删除消息
	 *
	 * @param context  上下文
	 * @param tcId     主图式ID
	 * @param toTmType 类型
	 */
	public static void deleteMessagesByType(Context context, int tcId,
	                                        int toTmType)
	{
		// Deletes every uri26 row of tcId whose field4 equals toTmType, the column saveMessage
		// fills from the notice type.
		String selection = "field1"
			+ "=" + tcId + " and "
			+ "field4"
			+ "=" + toTmType;

		context.getContentResolver().delete(DiaryCommentUris.uri26, selection,
			null);
	}
}
