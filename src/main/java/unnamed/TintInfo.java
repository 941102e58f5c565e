/*
 * Mutable holder for a tint color list and a blend mode, each paired with a flag recording whether
 * it was set.
 */
package unnamed;

public final class TintInfo {
	public android.content.res.ColorStateList tintList;
	public boolean hasTintList;
	public android.graphics.PorterDuff.Mode tintMode;
	public boolean hasTintMode;
}
