package com.eltalix.car.common.rxevent;

/**
 * Asks the main screen to select the bottom tab at index (0 to 4).
 */
public class ChangeNavigationBarEvent {

    private int index;

    public ChangeNavigationBarEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
