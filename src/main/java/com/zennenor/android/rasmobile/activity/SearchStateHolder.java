/*
 * Process-wide search state held in one AtomicInteger. It starts at -200 until set or reset, and
 * maps each value to a category.
 */
package com.zennenor.android.rasmobile.activity;

import java.util.concurrent.atomic.AtomicInteger;

final class SearchStateHolder {
    private static AtomicInteger state = new AtomicInteger(-200);

    /**
     * Stores the new state and returns the old one in one atomic step.
     */
    public static int exchangeState(int newState) {
        return state.getAndSet(newState);
    }

    public static void resetState() {
        state.set(0);
    }

    public static int getState() {
        return state.get();
    }

    /**
     * Category 1 covers -4, -1, 1 and 4, and category 2 covers -3, 2 and 3. Everything else is 0,
     * including the start value -200 and the reset value 0.
     */
    public static int getStateCategory() {
        int category;
        switch (state.get()) {
            case -4:
            case -1:
            case 1:
            case 4:
                category = 1;
                break;
            case -3:
            case 2:
            case 3:
                category = 2;
                break;
            default:
                category = 0;
                break;
        }
        return category;
    }
}
