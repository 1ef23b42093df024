/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.eltalor.hyjz.model;

public class TextPlaceholder {
}
