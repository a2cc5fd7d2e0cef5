/*
 * Holds its own copy of a SearchCommand with a count and a finished flag, so reassigning fields on
 * the original leaves the snapshot unchanged.
 */
package com.zennenor.android.rasmobile.activity.common;

final class CommandSnapshot {
    int count = 0;
    SearchCommand command = null;
    boolean finished = false;

    CommandSnapshot(SearchCommand countingCommand) {
        this.command = countingCommand.copy();
    }
}
