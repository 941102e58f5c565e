/*
 * An empty ActionModeHelper.ModeWrapper.Callback implementation that declares no members of its
 * own.
 */
package unnamed;

final class NoOpCallback implements ActionModeHelper.ModeWrapper.Callback
{
}
