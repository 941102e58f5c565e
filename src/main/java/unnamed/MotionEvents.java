/*
 * Gives MotionEvent pointer, source and axis queries one static entry point that works across API
 * levels. A static initializer picks one MotionEventImpl by SDK_INT, and each static method
 * forwards to it. Each level's class extends the one below and overrides only what that level
 * adds. The two action helpers need no dispatch and decode the packed action integer directly.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

public class MotionEvents {
  /**
   * Assigned once when the class loads and shared by all callers.
   */
  static MotionEventImpl impl;
  
  // Picks the implementation for the running API level.
  static {
    if (Build.VERSION.SDK_INT >= 12) {
      impl = new HoneycombMr1Impl();
    } else if (Build.VERSION.SDK_INT >= 9) {
      impl = new GingerbreadImpl();
    } else if (Build.VERSION.SDK_INT >= 5) {
      impl = new EclairImpl();
    } else {
      impl = new BaseImpl();
    } 
  }
  
  public static int getActionMasked(MotionEvent paramMotionEvent) {
    // The low 8 bits hold the action: for example, 0x0105 (a second pointer going down) masks to
    // 0x05.
    return paramMotionEvent.getAction() & 0xFF;
  }
  
  public static int getActionIndex(MotionEvent paramMotionEvent) {
    // Bits 8 to 15 hold the pointer index, so 0x0105 shifted and masked gives index 1.
    return paramMotionEvent.getAction() >> 8 & 0xFF;
  }
  
  public static int findPointerIndex(MotionEvent paramMotionEvent, int paramInt) {
    return impl.findPointerIndex(paramMotionEvent, paramInt);
  }
  
  public static int getPointerId(MotionEvent paramMotionEvent, int paramInt) {
    return impl.getPointerId(paramMotionEvent, paramInt);
  }
  
  public static int getPointerCount(MotionEvent paramMotionEvent) {
    return impl.getPointerCount(paramMotionEvent);
  }
  
  public static float getX(MotionEvent paramMotionEvent, int paramInt) {
    return impl.getX(paramMotionEvent, paramInt);
  }
  
  public static float getY(MotionEvent paramMotionEvent, int paramInt) {
    return impl.getY(paramMotionEvent, paramInt);
  }
  
  public static int getSource(MotionEvent paramMotionEvent) {
    return impl.getSource(paramMotionEvent);
  }
  
  public static float getAxisValue(MotionEvent paramMotionEvent, int paramInt) {
    return impl.getAxisValue(paramMotionEvent, paramInt);
  }
  
  /**
   * Single-pointer fallback: only id or index 0 exists, so other ids give -1 and other indices
   * throw IndexOutOfBoundsException; the source and axis values read as 0.
   */
  static class BaseImpl implements MotionEventImpl {
    @Override
    public int findPointerIndex(MotionEvent param1MotionEvent, int param1Int) {
      if (param1Int == 0)
        return 0; 
      return -1;
    }
    
    @Override
    public int getPointerId(MotionEvent param1MotionEvent, int param1Int) {
      if (param1Int != 0)
        throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers"); 
      return 0;
    }
    
    @Override
    public float getX(MotionEvent param1MotionEvent, int param1Int) {
      if (param1Int != 0)
        throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers"); 
      return param1MotionEvent.getX();
    }
    
    @Override
    public float getY(MotionEvent param1MotionEvent, int param1Int) {
      if (param1Int != 0)
        throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers"); 
      return param1MotionEvent.getY();
    }
    
    @Override
    public int getSource(MotionEvent param1MotionEvent) {
      return 0;
    }
    
    @Override
    public float getAxisValue(MotionEvent param1MotionEvent, int param1Int) {
      return 0.0F;
    }
    
    @Override
    public int getPointerCount(MotionEvent param1MotionEvent) {
      return 1;
    }
  }
  
  /**
   * Adds real multi-pointer lookups; the source and axis values still come from BaseImpl.
   */
  static class EclairImpl extends BaseImpl {
    @Override
    public int findPointerIndex(MotionEvent param1MotionEvent, int param1Int) {
      return param1MotionEvent.findPointerIndex(param1Int);
    }
    
    @Override
    public int getPointerId(MotionEvent param1MotionEvent, int param1Int) {
      return MotionEventHelper2.getPointerId(param1MotionEvent, param1Int);
    }
    
    @Override
    public int getPointerCount(MotionEvent param1MotionEvent) {
      return MotionEventHelper2.getPointerCount(param1MotionEvent);
    }
    
    @Override
    public float getX(MotionEvent param1MotionEvent, int param1Int) {
      return MotionEventHelper2.getX(param1MotionEvent, param1Int);
    }
    
    @Override
    public float getY(MotionEvent param1MotionEvent, int param1Int) {
      return MotionEventHelper2.getY(param1MotionEvent, param1Int);
    }
  }
  
  /**
   * Adds the input source; axis values still read as 0 until HoneycombMr1Impl.
   */
  static class GingerbreadImpl extends EclairImpl {
    @Override
    public int getSource(MotionEvent param1MotionEvent) {
      return GingerbreadMotionEvents.getSource(param1MotionEvent);
    }
  }
  
  /**
   * Adds axis values, so this is the fullest implementation and is chosen from SDK 12 up.
   */
  static class HoneycombMr1Impl extends GingerbreadImpl {
    @Override
    public float getAxisValue(MotionEvent param1MotionEvent, int param1Int) {
      return MotionEventHelper.getAxisValue(param1MotionEvent, param1Int);
    }
  }
  
  /**
   * One method per capability that varies by API level; the action helpers are left out because
   * they need no platform call.
   */
  static interface MotionEventImpl {
    int getPointerCount(MotionEvent param1MotionEvent);
    
    int findPointerIndex(MotionEvent param1MotionEvent, int param1Int);
    
    int getSource(MotionEvent param1MotionEvent);
    
    int getPointerId(MotionEvent param1MotionEvent, int param1Int);
    
    float getX(MotionEvent param1MotionEvent, int param1Int);
    
    float getY(MotionEvent param1MotionEvent, int param1Int);
    
    float getAxisValue(MotionEvent param1MotionEvent, int param1Int);
  }
}
