/*
 * Supplies the application's AssetManager, read afresh from the application on every get().
 */
package unnamed;

import dagger.internal.Factory;
import android.content.res.AssetManager;

public final class AssetManagerFactory implements Factory<AssetManager> {
    private final AppModule appModule;

    private AssetManagerFactory(AppModule appModule) {
        assert (appModule != null);
        this.appModule = appModule;
    }

    public static AssetManagerFactory create(AppModule appModule) {
        return new AssetManagerFactory(appModule);
    }

    @Override
    public final AssetManager get() {
        // If the application is null, this call throws NullPointerException before the explicit
        // check below is reached.
        AssetManager assets = this.appModule.application.getAssets();
        if (assets == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return assets;
    }
}
