package unnamed;

import android.view.View;

/**
 * Listener that lets the owner adjust the top system window inset
 * before the {@link WindowInsetsCompat} are applied to the view.
 */
class InsetsListener implements OnApplyWindowInsetsListener {

	final AppCompatDelegateImplV7 owner;
	/**
	 * @param owner the impl requesting the callback
	 */
	InsetsListener(AppCompatDelegateImplV7 owner) {
		this.owner = owner;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
		final int top = insets.getSystemWindowInsetTop();
		final int newTop = owner.updateStatusGuard(top);

		return ViewAlphaUtils.applyWindowInsets(v, top != newTop
				? insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop,
				insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()) : insets);
	}

}
