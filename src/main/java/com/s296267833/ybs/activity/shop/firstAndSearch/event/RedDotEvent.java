/*
 * Event carrying an int array for the title-bar red dots; the array is stored as passed, not
 * copied.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch.event;

/**
 * topActivity标题栏红点
 */

public class RedDotEvent {

    private int[] reds;

    public RedDotEvent(int[] reds) {
        this.reds = reds;
    }

    public int[] getReds() {
        return reds;
    }
}
