package cn.eltalor.hyjz.view;

/**
 * Keeps a reference to the owning MineFragment and declares no methods of its own.
 */
class CourseItemClickListener2 implements b.c.a.a.a.f.a_2 {
    final MineFragment owner;

    CourseItemClickListener2(MineFragment mineFragment) {
        this.owner = mineFragment;
    }
}
