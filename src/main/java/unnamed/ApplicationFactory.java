/*
 * Supplies the application from AppModule as a Context, throwing rather than returning null.
 */
package unnamed;

import dagger.internal.Factory;
import android.content.Context;

import com.ralnevio.ui.home.ChanceApplication;

public final class ApplicationFactory implements Factory<Context> {
    private final AppModule appModule;

    private ApplicationFactory(AppModule appModule) {
        assert (appModule != null);
        this.appModule = appModule;
    }

    public static ApplicationFactory create(AppModule appModule) {
        return new ApplicationFactory(appModule);
    }

    @Override
    public final Context get() {
        ChanceApplication application = this.appModule.application;
        // A null application surfaces here, as NullPointerException on the first get(), not when
        // the factory is created.
        if (application == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return application;
    }
}
