/*
 * Unchecked exception that carries only a message, built on AndroidRuntimeException.
 */
package unnamed;

import android.util.AndroidRuntimeException;

final class ViewPagerException extends AndroidRuntimeException
{
    public ViewPagerException(String message) { super(message); }
}
