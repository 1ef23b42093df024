package cn.eltalor.hyjz.event;

/** Asks MainActivity to show the my-courses tab. */
public class SwitchToMyCourseEvent {
}
