package cn.eltalor.hyjz.view.scene;

/**
 * Keeps a reference to the SceneLessonListActivity it was created for.
 */
class SceneLessonItemChildListener implements b.c.a.a.a.f.a_2 {
    final SceneLessonListActivity activity;

    SceneLessonItemChildListener(SceneLessonListActivity activity) {
        this.activity = activity;
    }
}
