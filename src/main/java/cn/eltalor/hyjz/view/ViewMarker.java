package cn.eltalor.hyjz.view;

/**
 * Declares no members, so implementing it adds no behavior.
 */
public interface ViewMarker {
}
