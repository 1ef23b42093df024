package cn.eltalor.hyjz.event;

/** Asks MainActivity to show the course tab. */
public class SwitchToCourseEvent {
}
