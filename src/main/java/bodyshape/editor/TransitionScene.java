/*
 * Marks the current scene of a view by storing it as a view tag, and runs a scene's exit action
 * only while that scene is still current.
 */
package bodyshape.editor;

import android.view.View;
import android.view.ViewGroup;
import androidx.transition.R;

public class TransitionScene {
    public ViewGroup sceneRoot;
    public Runnable exitAction;

    public static TransitionScene getCurrentScene(View view) {
        return (TransitionScene) view.getTag(R.id.transition_current_scene);
    }

    public static void setCurrentScene(View view, TransitionScene scene) {
        view.setTag(R.id.transition_current_scene, scene);
    }

    public void exit() {
        // sceneRoot must be set. A scene already replaced on its root does nothing on exit.
        if (getCurrentScene(sceneRoot) == this) {
            if (exitAction != null) {
                exitAction.run();
            }
        }
    }
}
