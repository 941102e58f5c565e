/*
 * Holds a remote input's result key, label, choices, free-form flag and extras, and returns each
 * through the RemoteInputSpec.Base getters. A static initializer picks one of three nested impl
 * classes by SDK level and also creates a CompatLoader.
 */
package unnamed;

public final class RemoteInputCompat extends RemoteInputSpec.Base {
	@Override
	public final java.lang.String getResultKey() {
		return resultKey;
	}

	static {
		// The created instances are not kept.
		if (android.os.Build.VERSION.SDK_INT >= 20) {
			new Api20Impl();
		} else if (android.os.Build.VERSION.SDK_INT >= 16) {
			new Api16Impl();
		} else {
			new BaseImpl();
		}

		new CompatLoader();
	}

	@Override
	public final java.lang.CharSequence getLabel() {
		return label;
	}

	@Override
	public final java.lang.CharSequence[] getChoices() {
		// The array itself is returned, not a copy.
		return choices;
	}

	@Override
	public final boolean getAllowFreeFormInput() {
		return allowFreeFormInput;
	}

	@Override
	public final android.os.Bundle getExtras() {
		return extras;
	}

	private java.lang.String resultKey;

	private java.lang.CharSequence label;

	private java.lang.CharSequence[] choices;

	private boolean allowFreeFormInput;

	private android.os.Bundle extras;

	static final class BaseImpl {
	}

	static class Api16Impl {
	}

	static final class Api20Impl {
	}

}
