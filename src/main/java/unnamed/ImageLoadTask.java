/*
 * Loads a group avatar for display. It first tries the image file at path; if that fails, it
 * composes one from at most four member avatars. In both cases it sends the drawable to the
 * handler as message 0 with the group id in arg1, then stores it in the shared cache under the
 * key.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import java.util.ArrayList;

final class ImageLoadTask implements Runnable {

	private String path;
	
	private String key;
	
	private Context context;
	
	private CallbackHandler handler;
	
	/**
	 * Login id used to look up the group's members in the database.
	 */
	private int cid;
	
	private DrawableLoader cache;

	ImageLoadTask(final DrawableLoader cache, final String path,
                  final CallbackHandler handler, final String key,
                  final Activity context, final int cid) {
		this.cache = cache;
		this.path = path;
		this.handler = handler;
		this.key = key;
		this.context = context;
		this.cid = cid;
	}


	@Override
	public final void run() {
		// createFromPath returns null when the file is missing or cannot be decoded, which selects
		// the compose branch. The cast assumes a bitmap-backed drawable.
		BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromPath(path);
		if (drawable != null) {
			Message msg = this.handler.obtainMessage(0, drawable);
			msg.arg1 = Integer.valueOf(key);
			// The message is sent before the cache write, so the handler may run before the cache
			// holds the drawable.
			msg.sendToTarget();
			synchronized (cache.cache) {
				cache.cache.putBitmap(key, drawable);
			}
		} else {
			String members = GroupDbHelper.getMemberIds(context, cid, Integer.valueOf(key));
			ArrayList<String> memebersArray = LengthPrefixCodec.parseSegments(members);
			 
			final ArrayList<Drawable> mImagePathLists = new ArrayList<Drawable>();
			 
			// Same cap as GroupAvatarTask. For example, 7 member ids produce 4 tiles, and a
			// default head icon replaces any avatar that cannot be loaded.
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
			// On this path the composed result is wrapped, sent and cached as is, with no size or
			// null check.
			Bitmap combined = DrawableLoader.composeGroupAvatar(context, mImagePathLists, key);
			BitmapDrawable groupDrawables = new BitmapDrawable(context.getResources(), combined);
			/**向外发送消息，显示图片*/
			Message msg = this.handler.obtainMessage(0, groupDrawables);
			msg.arg1 = Integer.valueOf(key);
			msg.sendToTarget();
			synchronized (cache.cache) {
				cache.cache.putBitmap(key, groupDrawables);
			}
		}
	}

}
