package cn.eltalor.hyjz.event;

/** Posted by SettingsLogoutListener after the user session is cleared. */
public class LogoutEvent {
}
