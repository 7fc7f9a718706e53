/*
 * Holds fourteen fixed integer attribute ids in one public static array.
 */
package app.di;

public final class AttrIds {
    public static final int[] attributeIds = {2130968624, 2130968658, 2130968660, 2130968661, 2130968676, 2130968799, 2130968818, 2130968891, 2130969051, 2130969214, 2130969399, 2130969402, 2130969408, 2130969543};
}
