/*
 * Static pass-throughs to View and ValueAnimator methods of the same names. They make no version
 * checks, so they work only where the platform provides those methods.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class ViewPropertiesCompat {

    /**
     * The shared frame interval, in milliseconds, for all ValueAnimators.
     */
    static long getFrameDelay() {
        return ValueAnimator.getFrameDelay();
    }

    public static float getAlpha(View view) {
        return view.getAlpha();
    }
    
    public static void setLayerType(View view, int layerType, Paint paint) {
    	view.setLayerType(layerType, paint);
    }
    
    public static int getLayerType(View view) {
    	return view.getLayerType();
    }
    
	/**
	 * With an AT_MOST spec of 200 and a wanted size of 300, the result is 200 with
	 * MEASURED_STATE_TOO_SMALL set; the child's state bits are ORed in.
	 */
	public static int resolveSizeAndState(int size, int measureSpec,
			int childMeasuredState) {
		return View.resolveSizeAndState(size, measureSpec, childMeasuredState);
	}
    
	/**
	 * The width is in the low bits and the state flags in the high bits; mask with
	 * View.MEASURED_SIZE_MASK to get the width.
	 */
	public static int getMeasuredWidthAndState(View view) {
		return view.getMeasuredWidthAndState();
	}
	
	/**
	 * Returns the width state in the high bits and the height state shifted down by
	 * MEASURED_HEIGHT_STATE_SHIFT.
	 */
	public static int getMeasuredState(View view) {
		return view.getMeasuredState();
	}
	
	public static float getTranslationX(View view) {
		return view.getTranslationX();
	}

	public static float getTranslationY(View view) {
		return view.getTranslationY();
	}

	public static float getScaleX(View view) {
		return view.getScaleX();
	}

	public static void setTranslationX(View view, float value) {
		view.setTranslationX(value);
	}

	public static void setTranslationY(View view, float value) {
		view.setTranslationY(value);
	}

	public static void setAlpha(View view, float value) {
		view.setAlpha(value);
	}

	public static void setScaleX(View view, float value) {
		view.setScaleX(value);
	}

	public static void setScaleY(View view, float value) {
		view.setScaleY(value);
	}
	
	public static void jumpDrawablesToCurrentState(View view) {
		view.jumpDrawablesToCurrentState();
	}

	public static void setSaveFromParentEnabled(View view, boolean enabled) {
		view.setSaveFromParentEnabled(enabled);
	}
	
	public static void setActivated(View view, boolean activated) {
		view.setActivated(activated);
	}
}
