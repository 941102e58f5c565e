/*
 * Builds one shared pair of Picasso loaders on top of a PicServerClient. The general loader uses a
 * PicRequestHandler; the avatar loader uses an AvatarRequestHandler and its own LRU memory cache
 * sized from the heap. Each load method turns a bucket and key into a URL through buildPicUrl and
 * hands it to one of the two loaders. Avatar entries can be dropped from the disk cache or from
 * both memory caches. The two download methods fetch a picture synchronously and stream it into a
 * temporary file. They rename that file to the target name only when the byte count matches the
 * reported length.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class PicassoManager {
	/**
	 * Stays null until the first successful getInstance call.
	 */
	private static PicassoManager instance = null;

	private final String tag = PicassoManager.class.getSimpleName();
	public PicServerClient cacheManager = null;
	public Picasso picasso = null;
	private Picasso avatarPicasso = null;
	private final String tempPrefix = "cswift";
	private final String tempSuffix = ".tmp";
	private ImageLoaderContext picassoHolder = null;
	private boolean initialized = false;
	//图片大小定义
	public ImageSizeConfig thumbSize = new ImageSizeConfig(180, 180, 50); // 缩略图大小
	private ImageSizeConfig previewSize = new ImageSizeConfig(180, 180, 50); // 预览图大小

	/**
	 * If construction throws, getInstance leaves the instance null, so a later call tries again.
	 */
	private PicassoManager(Context context) throws KeyManagementException, NoSuchAlgorithmException {
		cacheManager = new PicServerClient(context);
		picassoHolder = new ImageLoaderContext(context, cacheManager);
		//create picasso
		Picasso.Builder builder = new Picasso.Builder(picassoHolder.context);
		builder.addRequestHandler(new PicRequestHandler(picassoHolder));
		picassoHolder.picasso = builder.build();
		picasso = picassoHolder.picasso;
		//create avatar picasso
		Picasso.Builder avatarBuilder = new Picasso.Builder(picassoHolder.context);
		avatarBuilder.addRequestHandler(new AvatarRequestHandler(picassoHolder));
		Context appContext = picassoHolder.context;
		ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		// 0x100000: large heap flag of the application
		boolean largeHeap = (appContext.getApplicationInfo().flags & 0x100000) != 0;
		int memoryClass = am.getMemoryClass();
		// 头像内存缓存占可用内存的九分之一
		int cacheSize = 1048576 * (largeHeap && Build.VERSION.SDK_INT >= 11 ? am.getLargeMemoryClass() : memoryClass) / 9;
		avatarBuilder.memoryCache(new LruCache(cacheSize));
		picassoHolder.avatarPicasso = avatarBuilder.build();
		avatarPicasso = picassoHolder.avatarPicasso;
	}

	/**
	 * Synchronized, so concurrent first calls build only one manager. The context is used only on
	 * that first call, and later calls ignore it.
	 */
	public static synchronized PicassoManager getInstance(Context context) throws KeyManagementException, NoSuchAlgorithmException {
		if (instance == null) {
			instance = new PicassoManager(context);
		}

		return instance;
	}
	
	/**
	 * 从缓存中删除头像信息
	 * @param key
	 */
	public final void removeAvatarFromCache(String key){
		// Builds the URL the same way loadAvatarImage does, so the derived disk cache key matches
		// the stored avatar.
		String imgUrl = cacheManager.buildPicUrl("avatarImgBucket",key, null);
		if(cacheManager.cache != null) {
			DiskCache cache = cacheManager.cache;
			String cacheKey = DiskCache.toCacheKey(imgUrl);
			// 磁盘缓存不存在或已关闭时跳过
			if (cache.diskCache != null && cache.diskCache.journalWriter != null) {
				// Errors of these three types thrown by remove are caught here and never reach the
				// caller.
				try {
					cache.diskCache.remove(cacheKey);
				} catch (IOException e) {
					new StringBuilder("removeKeyFromCache - ").append(e);
				} catch (IllegalStateException e) {
					new StringBuilder("removeKeyFromCache - ").append(e);
				} catch (IllegalArgumentException e) {
					new StringBuilder("removeKeyFromCache - ").append(e);
				}
			}
		}
	}
	
	/**
	 * 在缓存池中清除当前存在的头像
	 * @param key
	 */
	public final void invalidateAvatar(String key){
		String imgUrl = cacheManager.buildPicUrl("avatarImgBucket",key, null);
		// The avatar URL is invalidated in both loaders because loadImage can also load the avatar
		// bucket through the general loader.
		picasso.invalidate(Uri.parse(imgUrl));
		avatarPicasso.invalidate(Uri.parse(imgUrl));
	}

	/**
	 * 上传情报图片
	 * 上传成功则返回传入的图片key
	 * 文件不存在或上传失败则返回null
	 */
	public final String checkChanceImage(File imgFile, String chanceImgKey){
		if (!imgFile.exists()) {
			imgFile.getAbsolutePath();
			return null;
		}
		
		String newImgKey = cacheManager.uploadWithToken(imgFile, "chanceImgBucket", chanceImgKey);
		if (null == newImgKey) {
			return null;
		} else {
			return chanceImgKey;
		}
		
	}

	public final RequestCreator loadTradeImage(String key){
		String imgUrl = cacheManager.buildPicUrl("tradeImgBucket",key, null);
		return picasso.load(Uri.parse(imgUrl));
	}
	/**
	 * 读取交易图片
	 */
	public final RequestCreator loadTradeLcImage(String key){
		String imgUrl = cacheManager.buildPicUrl("tradeLCBucket", key, null);
		return picasso.load(Uri.parse(imgUrl));
	}
	
	
	/**
	 * 读取情报图片
	 */
	public final RequestCreator loadChanceImage(String key){
		String imgUrl = cacheManager.buildPicUrl("chanceImgBucket",key, null);
		return picasso.load(Uri.parse(imgUrl));
	}
	
	/**
	 * 读取聊天图片
	 */
	public final RequestCreator loadChatImage(String key){
		String imgUrl = cacheManager.buildPicUrl("chatImgBucket",key, null);
		return picasso.load(Uri.parse(imgUrl));
	}
	
	/**
	 * 读取头像
	 */
	public final RequestCreator loadAvatarImage(String key){
		String imgUrl = cacheManager.buildPicUrl("avatarImgBucket",key, null);
		return avatarPicasso.load(Uri.parse(imgUrl));
	}
	
	/**
	 * Unlike the fixed-bucket loaders, which pass null, this one passes the size config into the
	 * URL.
	 */
	public final RequestCreator loadImage(String bucket,String key,ImageSizeConfig config) {
		String url = cacheManager.buildPicUrl(bucket, key, config);
		return picasso.load(Uri.parse(url));

	}
	
	/**
	 * 同步图片读取
	 */
	public final String  downloadToFile(String bucket,String key,String toDir,String toKey) {
		// Returns null if the fetch yields no result.
		DownloadResult result = cacheManager.fetchPicture(bucket, key);
		File tmpfile = null;
		if (result == null)  {
			return null;
		}
		InputStream in = null;
		FileOutputStream out = null;
		String retPath = null;
		try {
			long fileLength = result.length;		
			in = result.stream;
			String md5 = result.contentType;

			// Makes sure toDir ends with a separator, so toDir + toKey forms a path: "/a/b" and
			// "x.jpg" give "/a/b/x.jpg".
			if(!toDir.endsWith(File.separator))toDir = toDir + File.separator;
			File absdir = new File(toDir);
			if (!absdir.exists()) absdir.mkdirs();

			// The temporary file is created in the target directory itself, so the later rename
			// stays within that directory.
			tmpfile = File.createTempFile(tempPrefix, tempSuffix, absdir);

			out = new FileOutputStream(tmpfile);
			byte[] buf = new byte[8192];
			int bytesread;
			long received = 0;
			// Stops when read returns 0 or -1.
			while ((bytesread = in.read(buf)) > 0) {
				out.write(buf, 0, bytesread);
				received += bytesread;
			}
			out.close();
			in.close();

			// If the byte count differs from the reported length, the temporary file is deleted
			// and retPath stays null.
			if (received == fileLength) {
				retPath = toDir + toKey;
				File dest = new File(retPath);
				// First check if file exists, delete it if true 
				if (dest.exists()) {
					dest.delete();
				}	
				// The target was removed first, so renaming does not collide with an old file. If
				// the rename fails, the temporary file is deleted and null is returned.
				boolean ret = tmpfile.renameTo(dest);
				if (ret) {
					if (md5 != null) {
						String localMd5 = PicServerClient.computeFileDigest(dest);
						if (localMd5 != null) {
							localMd5.equals(md5);
						}
					}
				} else {
					if(tmpfile.exists()) tmpfile.delete(); // rollback
					retPath = null;
				}
			} else {
				if(tmpfile.exists()) tmpfile.delete(); // rollback
			}
		} catch(Exception e){
			e.printStackTrace();
			try{
				if(in != null) in.close();
				if(out != null) out.close();
			} catch (IOException err) {
				err.getMessage();
			}
			if(tmpfile != null && tmpfile.exists()) tmpfile.delete(); // rollback
			retPath = null;
		}

		return retPath;
	}
	
	/**
	 * 同步图片读取，带剪切大小
	 */
	public final String  downloadToFileWithSize(String bucket,String key,String toDir,String toKey,ImageSizeConfig size) {
		// Same flow as downloadToFile, except that the picture is fetched cropped to the given
		// size.
		DownloadResult result = cacheManager.fetchPictureCropped(bucket, key,size);
		File tmpfile = null;
		if (result == null)  {
			return null;
		}
		InputStream in = null;
		FileOutputStream out = null;
		String retPath = null;
		try {
			long fileLength = result.length;		
			in = result.stream;
			String md5 = result.contentType;

			if(!toDir.endsWith(File.separator))toDir = toDir + File.separator;
			File absdir = new File(toDir);
			if (!absdir.exists()) absdir.mkdirs();

			tmpfile = File.createTempFile(tempPrefix, tempSuffix, absdir);

			out = new FileOutputStream(tmpfile);
			byte[] buf = new byte[8192];
			int bytesread;
			long received = 0;
			while ((bytesread = in.read(buf)) > 0) {
				out.write(buf, 0, bytesread);
				received += bytesread;
			}
			out.close();
			in.close();

			if (received == fileLength) {
				retPath = toDir + toKey;
				File dest = new File(retPath);
				// First check if file exists, delete it if true 
				if (dest.exists()) {
					dest.delete();
				}	
				boolean ret = tmpfile.renameTo(dest);
				if (ret) {
					if (md5 != null) {
						String localMd5 = PicServerClient.computeFileDigest(dest);
						if (localMd5 != null) {
							localMd5.equals(md5);
						}
					}
				} else {
					if(tmpfile.exists()) tmpfile.delete(); // rollback
					retPath = null;
				}
			} else {
				if(tmpfile.exists()) 
					tmpfile.delete(); // rollback
			}
		} catch(Exception e){
			e.printStackTrace();
			try{
				if(in != null) in.close();
				if(out != null) out.close();
			} catch (IOException err) {
				err.getMessage();
			}
			if(tmpfile != null && tmpfile.exists()) tmpfile.delete(); // rollback
			retPath = null;
		}

		return retPath;
	}
}
