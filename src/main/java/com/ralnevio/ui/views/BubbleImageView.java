/*
 * Shows an image filled into a speech-bubble outline: a rounded rectangle with a triangular tail
 * on its left or right edge. Setting a bitmap, drawable or resource turns the image into a Bitmap
 * and rebuilds a BitmapShader and Paint. The shader's matrix scales the bitmap to cover the view
 * and centers it, and it is rebuilt whenever the size changes. onDraw builds the bubble path from
 * the corner and tail sizes and fills it with that paint, so the image shows only inside the path.
 * Sizes start from fixed dp defaults and can be overridden by XML attributes.
 */
package com.ralnevio.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import unnamed.StyleableAttrs;

public class BubbleImageView extends ImageView {

   /**
    * Used only when a drawable that is not a BitmapDrawable is rasterized; this config keeps an
    * alpha channel.
    */
   private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

   /**
    * Corner radius in pixels; every arc uses a square box of twice this size, so 10dp at density 2
    * gives 20px and a 40px box.
    */
   private int cornerRadius;
   /**
    * Used directly as a y coordinate in onDraw, so it is measured from the view's top edge, not
    * from the top padding; the tail's body-side edge spans tailPosition to tailPosition +
    * tailHeight.
    */
   private int tailPosition;
   /**
    * Horizontal depth of the tail; the bubble body is inset by this much on the tail side.
    */
   private int tailWidth;
   private int tailHeight;
   /**
    * Raises the tail tip above tailPosition: the tip's y is tailPosition - tailOffset, so 0 puts
    * the tip level with the tail's upper edge.
    */
   private int tailOffset;
   /*
    * 0 - Left
    * 1 - Right
    */
   private int tailSide;

   /**
    * Created only in updateShader, so it is null until an image has produced a bitmap.
    */
   private Paint paint;
   /**
    * Null when the drawable is null or rasterizing it ran out of memory; updateShader then keeps
    * the previous shader.
    */
   private Bitmap bitmap;
   private int bitmapWidth;
   private int bitmapHeight;
   /**
    * Spans the whole view from 0,0 and ignores padding; it only feeds the scale and centering
    * math.
    */
   private Rect clipRect;
   private BitmapShader shader;
   private Matrix matrix;

   public BubbleImageView(Context context) {
      super(context);
      // dp defaults are converted to pixels and truncated to int; the XML constructors then let
      // attributes replace them.
      cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
      tailPosition = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
      tailWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
      tailHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
      tailOffset = 0;

      tailSide = 0;

      loadAttributes(null);
   }

   public BubbleImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
      tailPosition = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
      tailWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
      tailHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
      tailOffset = 0;

      tailSide = 0;

      loadAttributes(attrs);
   }

   public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
      tailPosition = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
      tailWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
      tailHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
      tailOffset = 0;

      tailSide = 0;

      loadAttributes(attrs);
   }

   /**
    * With null attrs, as from the one-argument constructor, the defaults stay as set.
    */
   private void loadAttributes(AttributeSet attrs) {
      if (attrs != null) {
         TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.BubbleImageView);
         // Styleable indices: 0 position, 1 width, 2 height, 3 offset, 4 corner radius, 5 side;
         // getDimension returns pixels as a float, which is truncated.
         cornerRadius = (int) a.getDimension(4, cornerRadius);
         tailHeight = (int) a.getDimension(2, tailHeight);
         tailOffset = (int) a.getDimension(3, tailOffset);
         tailPosition = (int) a.getDimension(0, tailPosition);
         tailWidth = (int) a.getDimension(1, tailWidth);
         tailSide = a.getInt(5, tailSide);
         // The TypedArray is recycled straight after reading.
         a.recycle();
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      // super.onDraw is never called, so ImageView's own image drawing is skipped and only the
      // shaded path appears.
      if (getDrawable() == null) {
         return; // nothing to draw
      }

      // The bubble and its tail are drawn inside the padding.
      RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getRight() - getLeft() - getPaddingRight(), getBottom() - getTop() - getPaddingBottom());
      Path path = new Path();
      if (tailSide == 0) { //LEFT
         // Bubble with the tail on the left edge, drawn clockwise from the top edge.
         path.moveTo(cornerRadius + tailWidth, rect.top);
         path.lineTo(rect.width(), rect.top);
         // arcTo first joins the current point to the arc start with a line; sweeping 90 degrees
         // from 270 turns the top-right corner.
         path.arcTo(new RectF(rect.right - (cornerRadius << 1), rect.top, rect.right, rect.top + (cornerRadius << 1)), 270, 90);
         path.lineTo(rect.right, rect.bottom - cornerRadius);
         path.arcTo(new RectF(rect.right - (cornerRadius << 1), rect.bottom - (cornerRadius << 1), rect.right, rect.bottom), 0, 90);
         path.lineTo(rect.left + tailWidth, rect.bottom);
         path.arcTo(new RectF(rect.left + tailWidth, rect.bottom - (cornerRadius << 1), rect.left + tailWidth + (cornerRadius << 1), rect.bottom), 90, 90);
         // Going up the body's left edge: in at tailPosition + tailHeight, out to the tip on
         // rect.left, back in at tailPosition. With tailPosition 80, height 40 and offset 0, the
         // edge points are at y 120 and y 80 and the tip at y 80.
         path.lineTo(rect.left + tailWidth, tailPosition + tailHeight);
         path.lineTo(rect.left, tailPosition - tailOffset);
         path.lineTo(rect.left + tailWidth, tailPosition);
         // Continues up to the top, and the next arc turns the top-left corner back to the start
         // point before close.
         path.lineTo(rect.left + tailWidth, rect.top);
         path.arcTo(new RectF(rect.left + tailWidth, rect.top, rect.left + tailWidth + (cornerRadius << 1), rect.top + (cornerRadius << 1)), 180, 90);
         path.close();
      } else {
         // Bubble with the tail on the right edge, drawn clockwise from the top edge.
         path.moveTo(cornerRadius, rect.top);
         path.lineTo(rect.width(), rect.top);
         path.arcTo(new RectF(rect.right - (cornerRadius << 1) -  tailWidth, rect.top, rect.right - tailWidth , rect.top + (cornerRadius << 1)), 270, 90);
         // The tail is traced downward here, from tailPosition through the tip on rect.right to
         // tailPosition + tailHeight.
         path.lineTo(rect.right - tailWidth, tailPosition);
         path.lineTo(rect.right, tailPosition - tailOffset);
         path.lineTo(rect.right - tailWidth, tailPosition + tailHeight);
         path.lineTo(rect.right - tailWidth, rect.height() - cornerRadius);
         path.arcTo(new RectF(rect.right - (cornerRadius << 1) - tailWidth, rect.bottom - (cornerRadius << 1), rect.right - tailWidth, rect.bottom), 0, 90);
         path.lineTo(rect.left, rect.bottom);
         path.arcTo(new RectF(rect.left, rect.bottom - (cornerRadius << 1), rect.left + (cornerRadius << 1), rect.bottom), 90, 90);
         path.lineTo(rect.left, rect.top);
         path.arcTo(new RectF(rect.left, rect.top, rect.left + (cornerRadius << 1), rect.top + (cornerRadius << 1)), 180, 90);
         path.close();
      }

      // The paint's shader supplies the pixels, and anti-aliasing smooths the curved and slanted
      // edges.
      canvas.drawPath(path, paint);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // The cover scale depends on the view size, so the matrix must be rebuilt here; before the
      // first layout the view is 0x0 and the scale computes to 0.
      updateShader();
   }

   @Override
   public void setImageBitmap(Bitmap bm) {
      super.setImageBitmap(bm);
      // A bitmap is used as-is, with no rasterizing.
      bitmap = bm;
      updateShader();
   }

   @Override
   public void setImageDrawable(Drawable drawable) {
      super.setImageDrawable(drawable);
      // Each setter also calls the ImageView version first, so getDrawable stays in step with the
      // shader bitmap.
      bitmap = drawableToBitmap(drawable);
      updateShader();
   }

   @Override
   public void setImageResource(int resId) {
      super.setImageResource(resId);
      // Reads back the drawable ImageView loaded for the resource id.
      bitmap = drawableToBitmap(getDrawable());
      updateShader();
   }

   /**
    * Returns a BitmapDrawable's own bitmap without drawing it; other drawables are drawn once into
    * a new bitmap at their intrinsic size.
    */
   private static Bitmap drawableToBitmap(Drawable drawable) {
      if (drawable == null) {
         return null;
      } else if (drawable instanceof BitmapDrawable) {
         return ((BitmapDrawable) drawable).getBitmap();
      }

      try {
         Bitmap bitmap;
         if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // A drawable with no intrinsic size, such as a ColorDrawable, gets one pixel; the
            // CLAMP shader repeats it over the whole area.
            bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
         } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
         }

         Canvas canvas = new Canvas(bitmap);
         // Changes the drawable's bounds to fill the new bitmap, so the whole drawable lands in
         // it.
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
         return bitmap;
      } catch (OutOfMemoryError e) {
         // Out of memory yields null, and updateShader then leaves the previous shader and paint
         // in place.
         return null;
      }
   }

   private void updateShader() {
      if (bitmap == null) {
         return;
      }

      // CLAMP repeats edge pixels past the bitmap, which keeps a 1x1 bitmap filling the whole
      // area.
      shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setShader(shader);

      bitmapHeight = bitmap.getHeight();
      bitmapWidth = bitmap.getWidth();

      updateMatrix();
      // Redraws with the new shader.
      invalidate();
   }

   /**
    * Center-crop: scale so the bitmap covers the view on both axes, then center it on the axis
    * that overflows.
    */
   private void updateMatrix() {
      float dx = 0;
      float dy = 0;

      matrix = new Matrix();
      // Resets to identity before the scale is set.
      matrix.set(null);

      clipRect = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

      float scale;
      // Compares aspect ratios by cross-multiplying. A 200x100 bitmap in a 100x100 view: 20000 >
      // 10000, so scale = 100/100 = 1 and dx = (100 - 200) / 2 = -50, which shows the middle. A
      // 100x200 bitmap takes the else branch with dy = -50.
      if (bitmapWidth * clipRect.height() > clipRect.width() * bitmapHeight) {
         scale = (float) clipRect.height() / (float) bitmapHeight;
         dx = (clipRect.width() - bitmapWidth * scale) * 0.5f;
      } else {
         scale = (float) clipRect.width() / (float) bitmapWidth;
         dy = (clipRect.height() - bitmapHeight * scale) * 0.5f;
      }

      matrix.setScale(scale, scale);
      // Adding 0.5 then casting truncates toward zero, so dx -50 becomes (int) -49.5 = -49.
      matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
      shader.setLocalMatrix(matrix);
   }

}
