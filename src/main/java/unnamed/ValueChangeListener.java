/*
 * Single-method callback interface for passing a boolean state to a listener.
 */
package unnamed;

public interface ValueChangeListener {

    public void onStateChanged(boolean state);
}
