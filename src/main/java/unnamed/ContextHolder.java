/*
 * Wraps a required Context and throws NullPointerException at construction, so readers of the
 * field never see null.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    
    public final Context context;
    
    public ContextHolder(Context context) {
        if (context == null) {
            throw new NullPointerException(String.valueOf("context cannot be null"));
        }
        this.context = (Context) context;
    }
}
