/*
 * Rebuilds a group's avatar. It deletes the stored file for the group key, loads avatars for at
 * most the first four member ids (using a default head icon when one is missing), composes them
 * into one bitmap, and stores the result in the shared drawable cache under the same key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralnevio.ui.home.ChanceApplication;

import java.io.File;
import java.util.ArrayList;

public final class GroupAvatarTask implements Runnable {

	/**
	 * Group id as a string. It is used as the file name under groupPicDir and as the cache key,
	 * and must parse as an integer for the database lookup.
	 */
	private String key;
	
	private Context context;
	
	private DrawableLoader cache;
	
	public GroupAvatarTask(final DrawableLoader cache, String key, Context context) {
		this.cache = cache;
		this.key = key;
		this.context = context;
	}

	@Override
	public final void run() {
		int currentCid = ChanceApplication.getLoginId();
		//先删除本地相关图片
		new File(AppConstants.groupPicDir + key).delete();

		// The stored member string is split into individual id strings by LengthPrefixCodec. Each
		// id must parse as an integer.
		String members = GroupDbHelper.getMemberIds(context, currentCid, Integer.valueOf(key));
		ArrayList<String> memebersArray = LengthPrefixCodec.parseSegments(members);
		ArrayList<Drawable> mImagePathLists = new ArrayList<Drawable>();
		
		// Caps the tiles at four. For example, 6 members give 4 tiles and 2 members give 2.
		int memberNum = memebersArray.size() > 4 ? 4 : memebersArray.size();
		for (int i = 0; i < memberNum; i++) {
			int memberId = Integer.valueOf(memebersArray.get(i));
			BitmapDrawable withoutCirclePic = CircleImageLoader.getInstance(context).getDrawable(memberId);
			BitmapDrawable defaultDrawable = null;
			/**成员没有头像时使用默认头像*/
			if (withoutCirclePic == null) {
				DrawableLoader.reportMissingDrawable();
				defaultDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.default_head_icon);
			}else{//显示成员
				defaultDrawable = withoutCirclePic;
			}
			mImagePathLists.add(defaultDrawable);
		}
		// With no members nothing is composed. A null composition also leaves the cache untouched.
		if (mImagePathLists.size() > 0) {
			Bitmap combined = DrawableLoader.composeGroupAvatar(context, mImagePathLists, key);
			if (null != combined) {
				BitmapDrawable groupDrawables = new BitmapDrawable(context.getResources(), combined);
				// Writes under the cache object's lock, the same lock ImageLoadTask takes for its
				// writes.
				synchronized (cache.cache) {
					cache.cache.putBitmap(key, groupDrawables);
				}
			}
		}
	}
}
