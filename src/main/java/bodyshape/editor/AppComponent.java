package bodyshape.editor;

import android.app.Application;

/** The app's object graph, built once in BodyEditorApp.onCreate. */
public interface AppComponent {
    Application application();
}
