/*
 * Installs a ViewFactory on an inflater as its Factory2, wrapped in FactoryWrapper. A platform
 * inflater accepts only one factory.
 */
package unnamed;

import android.view.LayoutInflater;

class LayoutInflaterUtil {

    static void installFactory(LayoutInflater inflater, ViewFactory viewfactory) {
        inflater.setFactory2(viewfactory != null ? new LayoutInflaterFactories.FactoryWrapper(viewfactory) : null);
    }
    
}
