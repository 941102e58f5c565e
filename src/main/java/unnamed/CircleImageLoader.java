/*
 * Loads round avatar images for list positions. fetchText looks up an id's avatar strings in the
 * account info and takes the first. showText draws an avatar into a CircleImageView only if the
 * view still belongs to that position. getDrawable and prefetch take the avatar string from
 * textCache or getText and build a circle-cropped, square thumbSize request through the
 * encryptor's image loader; getDrawable returns the drawable, while prefetch only starts the load.
 */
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

public final class CircleImageLoader extends TextCacheLoader
{
  private static CircleImageLoader instance = null;

  private CircleImageLoader(Context appContext)
  {
    super(appContext);
  }

  public static CircleImageLoader getInstance(Context callerContext)
  {
    // Created on the first call from the application context, so the singleton does not hold the
    // caller's activity.
    if (instance == null)
      instance = new CircleImageLoader(callerContext.getApplicationContext());
    return instance;
  }

  @Override
  protected final void showText(int position, String avatar, ImageView view, boolean flag)
  {
    // the view may have been recycled for another position meanwhile
    if ((view.getTag() == null) || (((Integer)view.getTag()).intValue() != position))
      return;
    // flag chooses loadCircleNoCache with no callback; otherwise loadCircleByUrl is used.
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
    return R.drawable.circle_avatar_default;
  }

  @Override
  protected final String fetchText(int id)
  {
    ArrayList avatars = null;
    String str = null;
    try
    {
      avatars = ChanceApplication.getAccountInfo().queryAvatars(id);
    }
    catch (Exception e)
    {
      // Any failure in the query is printed and treated as no avatar.
      e.printStackTrace();
    }
    // The first entry is used; an empty or missing list gives null.
    if ((avatars != null) && (!avatars.isEmpty()))
      str = (String)avatars.get(0);
    return str;
  }

  public final BitmapDrawable getDrawable(int position)
  {
    String str = this.textCache.get(position);
    // Cache first, then getText; if both give an empty string there is nothing to load, and null
    // is returned.
    if (TextUtils.isEmpty(str))
      str = getText(position);
    if (TextUtils.isEmpty(str))
      return null;
    BitmapDrawable drawable = null;
    try
    {
      // get() returns the bitmap itself, cropped to a circle and sized thumbSize by thumbSize; a
      // load error is printed and null is returned.
      Bitmap bitmap = ChanceApplication.getEncryptor().loadAvatarImage(str).transform(new CircleTransform()).resize(this.thumbSize, this.thumbSize).get();
      drawable = new BitmapDrawable(this.context.getResources(), bitmap);
    }
    catch (IOException | ImageLoadException e)
    {
      e.printStackTrace();
    }
    return drawable;
  }

  public final void prefetch(int position)
  {
    String avatar = this.textCache.get(position);
    if (TextUtils.isEmpty(avatar))
      avatar = getText(position);
    if (TextUtils.isEmpty(avatar))
      return;
    try
    {
      // Same request as getDrawable, but it ends with fetch() and keeps no result.
      ChanceApplication.getEncryptor().loadAvatarImage(avatar).transform(new CircleTransform()).resize(this.thumbSize, this.thumbSize).fetch();
      return;
    }
    catch (ImageLoadException e)
    {
      e.printStackTrace();
      return;
    }
  }
}
