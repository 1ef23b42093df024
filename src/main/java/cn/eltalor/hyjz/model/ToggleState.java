/*
 * Wraps one boolean flag behind a setter and getter; it starts false.
 */
package cn.eltalor.hyjz.model;

public class ToggleState {
    boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
