/*
 * Holds the application instance that the factories read for context and assets.
 */
package unnamed;

import com.ralnevio.ui.home.ChanceApplication;

public final class AppModule {
    final ChanceApplication application;

    public AppModule(ChanceApplication application) {
        this.application = application;
    }
}
