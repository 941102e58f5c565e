/*
 * Chooses a velocity strategy by platform API level once, in the static initializer. On level 11
 * and above, per-pointer velocities go through VelocityTrackerHelper. Below that, the tracker's
 * single overall velocity is returned and the pointer id is ignored. The public static getters
 * only delegate to that choice.
 */
package unnamed;

import android.os.Build;
import android.view.VelocityTracker;

public class VelocityTrackerCompat
{
    interface VelocityImpl
    {
        public float getXVelocity(VelocityTracker velocityTracker, int pointerId);
        public float getYVelocity(VelocityTracker velocityTracker, int pointerId);
    }
    
    static class BaseVelocityImpl implements VelocityImpl
    {
        @Override
        public float getXVelocity(VelocityTracker velocityTracker, int pointerId)
        {
            // The pointer id is unused here, so in a multi-touch gesture every pointer reports the
            // same value.
            return velocityTracker.getXVelocity();
        }

        @Override
        public float getYVelocity(VelocityTracker velocityTracker, int pointerId)
        {
            return velocityTracker.getYVelocity();
        }
    }
    
    static class HoneycombVelocityImpl implements VelocityImpl
    {
        @Override
        public float getXVelocity(VelocityTracker velocityTracker, int pointerId)
        {
            return VelocityTrackerHelper.getHorizontalVelocity(velocityTracker, pointerId);
        }

        @Override
        public float getYVelocity(VelocityTracker velocityTracker, int pointerId)
        {
            return VelocityTrackerHelper.getVerticalVelocity(velocityTracker, pointerId);
        }
    }
    
    static VelocityImpl IMPL;

    static
    {
        // IMPL is fixed when the class loads and is never reassigned in this class.
        if (Build.VERSION.SDK_INT >= 11)
        {
            IMPL = new HoneycombVelocityImpl();
        }
        else
        {
            IMPL = new BaseVelocityImpl();
        }
    }

    public static float getXVelocity(VelocityTracker velocityTracker, int pointerId)
    {
        return IMPL.getXVelocity(velocityTracker, pointerId);
    }

    public static float getYVelocity(VelocityTracker velocityTracker, int pointerId)
    {
        return IMPL.getYVelocity(velocityTracker, pointerId);
    }
}
