/*
 * Two no-argument callbacks, a primary and a secondary action, for implementers.
 */
package unnamed;

public interface DiaryActionCallback {
	void onPrimaryAction();

	void onSecondaryAction();
}
