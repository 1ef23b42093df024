package cn.eltalor.hyjz.view.scene;

/**
 * Keeps a reference to the Scene4ListActivity it was created for.
 */
class Scene4ItemChildListener implements b.c.a.a.a.f.a_2 {
    final Scene4ListActivity activity;

    Scene4ItemChildListener(Scene4ListActivity activity) {
        this.activity = activity;
    }
}
