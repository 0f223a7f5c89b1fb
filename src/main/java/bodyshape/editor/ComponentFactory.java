/*
 * The Builder assembles the component. build throws IllegalStateException if appModule is unset,
 * and application defers to the module's provideApplication on each call.
 */
package bodyshape.editor;

import android.app.Application;

/** Builds the {@link AppComponent} from its {@link AppModule}. */
public final class ComponentFactory implements AppComponent {
    private final AppModule appModule;

    /**
     * Private, so the Builder and its null check are the only way to create an instance.
     */
    private ComponentFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Application application() {
        return appModule.provideApplication();
    }

    public static final class Builder {
        private AppModule appModule;

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("AppModule must be set");
            }
            return new ComponentFactory(appModule);
        }
    }
}
