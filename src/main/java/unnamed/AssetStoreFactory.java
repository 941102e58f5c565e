/*
 * Builds a TypefaceLoader over the AssetManager from its provider. In AppComponent it is the
 * source behind the FontTextView injector's loader.
 */
package unnamed;

import dagger.internal.Factory;
import android.content.res.AssetManager;

public final class AssetStoreFactory implements Factory<TypefaceLoader> {
    private final SystemServicesModule systemServicesModule;

    private final DoubleCheckProvider<AssetManager> assetManagerProvider;

    private AssetStoreFactory(SystemServicesModule systemServicesModule, DoubleCheckProvider<AssetManager> assetManagerProvider) {
        assert (systemServicesModule != null);
        this.systemServicesModule = systemServicesModule;
        assert (assetManagerProvider != null);
        this.assetManagerProvider = assetManagerProvider;
    }

    public static AssetStoreFactory create(SystemServicesModule systemServicesModule, DoubleCheckProvider<AssetManager> assetManagerProvider) {
        return new AssetStoreFactory(systemServicesModule, assetManagerProvider);
    }

    @Override
    public final TypefaceLoader get() {
        // Each call constructs a new loader around the provider's AssetManager, so whether a
        // loader is reused depends on the provider wrapping this factory.
        return new TypefaceLoader(assetManagerProvider.get());
    }
}
