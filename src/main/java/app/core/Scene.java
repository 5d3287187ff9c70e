package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A scene root together with the action run when the scene is exited. */
public class Scene {

    public ViewGroup sceneRoot;
    public View view;
    public Context context;

    public Runnable exitAction;

    /**
     * -1 means no layout resource; only the private constructor sets an id.
     */
    public int sceneId = -1;

    /**
     * Retrieves the current scene set on this view root.
     */
    public static Scene getCurrentScene(ViewGroup view) {
        // Returns whatever scene was last stored under this tag on the root; null if none.
        return (Scene) view.getTag(TransitionIds.transition_current_scene);
    }


    /**
     * @param sceneRoot The root of the hierarchy in which scene changes and transitions will
     *                  take place.
     */
    public Scene(ViewGroup sceneRoot, View scene) {
        // context stays null for scenes built from views.
        this.sceneRoot = sceneRoot;
        this.view = scene;
    }

    /**
     * @param sceneRoot The root of the hierarchy in which scene changes and transitions will
     *                  take place.
     */
    public Scene(ViewGroup sceneRoot) {
        this.sceneRoot = sceneRoot;
    }

    /**
     * @param sceneRoot The root of the hierarchy in which scene changes and transitions will
     *                  take place.
     * @param layoutId  The id of a layout resource.
     * @param context   The context of the scene.
     */
    private Scene(ViewGroup sceneRoot, int layoutId, Context context) {
        this.context = context;
        this.sceneRoot = sceneRoot;
        this.sceneId = layoutId;
    }

    /** Runs the exit action if this is the current scene of its root. */
    public void exit() {
        // A scene that is no longer current on its root does not run its exit action, and a null
        // action is skipped.
        if (getCurrentScene(sceneRoot) == this && exitAction != null) {
            exitAction.run();
        }
    }

    /**
     * Sets the current scene on a view hierarchy.
     *
     * @param scene The scene being entered
     */
    public static void setCurrentScene(ViewGroup view, Scene scene) {
        // Pass null to clear. The previous scene's exit action is not run here.
        view.setTag(TransitionIds.transition_current_scene, scene);
    }
}
