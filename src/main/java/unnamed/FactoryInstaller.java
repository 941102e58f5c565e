/*
 * Adapts a ViewFactory to the platform LayoutInflater.Factory interface and installs the adapter
 * on a given inflater.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Installs a {@link ViewFactory} on a LayoutInflater by wrapping it in a platform factory.
 */
class FactoryInstaller {
    /**
     * A null viewFactory passes null to setFactory. The platform lets a factory be set only once
     * per inflater.
     */
    static void installFactory(LayoutInflater inflater, ViewFactory viewFactory) {
        inflater.setFactory(viewFactory != null ? new FactoryWrapper(viewFactory) : null);
    }

    static class FactoryWrapper implements LayoutInflater.Factory {
        final ViewFactory delegate;

        FactoryWrapper(ViewFactory viewFactory) {
            delegate = viewFactory;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // The platform factory callback supplies no parent view, so null is passed as the
            // parent.
            return delegate.onCreateView(null, name, context, attrs);
        }

        @Override
        public String toString() {
            return getClass().getName() + "{" + delegate + "}";
        }
    }
}
