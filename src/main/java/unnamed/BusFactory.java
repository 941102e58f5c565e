/*
 * Creates a new Otto Bus on each get(). With the default constructor, Otto requires that
 * registering and posting happen on the Android main thread.
 */
package unnamed;

import dagger.internal.Factory;
import com.squareup.otto.Bus;

public final class BusFactory implements Factory<Bus> {
    private final SystemServicesModule systemServicesModule;

    private BusFactory(SystemServicesModule systemServicesModule) {
        assert (systemServicesModule != null);
        this.systemServicesModule = systemServicesModule;
    }

    public static BusFactory create(SystemServicesModule systemServicesModule) {
        return new BusFactory(systemServicesModule);
    }

    @Override
    public final Bus get() {
        return new Bus();
    }
}
