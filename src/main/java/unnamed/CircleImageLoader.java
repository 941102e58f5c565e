package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads round avatar thumbnails per list position; the avatar comes from the first entry the user
 * store returns.
 */
public final class CircleImageLoader extends TextCacheLoader
{
  private static CircleImageLoader instance = null;

  private CircleImageLoader(Context paramContext)
  {
    super(paramContext);
  }

  /**
   * Keeps the application context, so the singleton never holds the activity passed in.
   */
  public static CircleImageLoader getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new CircleImageLoader(paramContext.getApplicationContext());
    return instance;
  }

  /**
   * The view's tag must be an Integer position; a tag of any other type throws ClassCastException.
   */
  @Override
  protected final void showText(int position, String avatar, ImageView view, boolean flag)
  {
    // the view may have been recycled for another position meanwhile
    if ((view.getTag() == null) || (((Integer)view.getTag()).intValue() != position))
      return;
    // flag picks loadCircleNoCache with no callback; otherwise loadCircleByUrl is used.
    if (flag)
    {
      ((CircleImageView)view).loadCircleNoCache(avatar, null);
      return;
    }
    ((CircleImageView)view).loadCircleByUrl(avatar);
  }

  @Override
  protected final int getPlaceholderRes()
  {
    return 2130838297;
  }

  @Override
  protected final String fetchText(int paramInt)
  {
    ArrayList localArrayList = null;
    String str = null;
    try
    {
      localArrayList = ChanceApplication.getAccountInfo().queryAvatars(paramInt);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if ((localArrayList != null) && (!localArrayList.isEmpty()))
      str = (String)localArrayList.get(0);
    return str;
  }

  /**
   * Blocks until the bitmap is decoded; returns null when no avatar is known or the load fails.
   */
  public final BitmapDrawable getDrawable(int position)
  {
    String str = this.textCache.get(position);
    if (TextUtils.isEmpty(str))
      str = getText(position);
    if (TextUtils.isEmpty(str))
      return null;
    BitmapDrawable localBitmapDrawable = null;
    try
    {
      Bitmap localBitmap = ChanceApplication.getEncryptor().loadAvatarImage(str).transform(new CircleTransform()).resize(this.thumbSize, this.thumbSize).get();
      localBitmapDrawable = new BitmapDrawable(this.context.getResources(), localBitmap);
    }
    catch (IOException | ImageLoadException localException)
    {
      localException.printStackTrace();
    }
    return localBitmapDrawable;
  }

  /**
   * Warms the image cache without a target; same transform and size as getDrawable, so a later
   * load hits that entry.
   */
  public final void prefetch(int position)
  {
    String avatar = this.textCache.get(position);
    if (TextUtils.isEmpty(avatar))
      avatar = getText(position);
    if (TextUtils.isEmpty(avatar))
      return;
    try
    {
      ChanceApplication.getEncryptor().loadAvatarImage(avatar).transform(new CircleTransform()).resize(this.thumbSize, this.thumbSize).fetch();
      return;
    }
    catch (ImageLoadException localDataException)
    {
      localDataException.printStackTrace();
      return;
    }
  }
}
