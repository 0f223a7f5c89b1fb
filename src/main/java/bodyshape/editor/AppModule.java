package bodyshape.editor;

import android.app.Application;

/** Provides the application to the app's component. */
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }
}
