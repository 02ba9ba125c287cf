/*
 * Stand-in for the wheel library's array adapter: the items a WheelView shows, by index.
 */
package com.amo.wheelview;

public class ArrayWheelAdapter<T> {

    private final T[] items;

    private final int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public int getItemsCount() {
        return Math.min(items.length, length);
    }

    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : null;
    }
}
