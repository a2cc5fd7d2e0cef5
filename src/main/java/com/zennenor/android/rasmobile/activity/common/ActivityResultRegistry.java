package com.zennenor.android.rasmobile.activity.common;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The hidden entries of Settings (a developer menu), by key. An entry unlocks after its number of
 * taps (dispatch), or when its code is entered (setValue); for a TEXT_MATCHING_WITH_ARGUMENT entry
 * the words after the code, separated by ';', go to its ListCommand. Unlocking runs the entry's
 * command. An entry stays unlocked for the life of the process, also when it is registered again.
 */
public final class ActivityResultRegistry {
    private static final ActivityResultRegistry instance = new ActivityResultRegistry();

    private final HashMap<String, CommandSnapshot> entries = new HashMap<String, CommandSnapshot>();

    public static ActivityResultRegistry getInstance() {
        return instance;
    }

    public synchronized void register(String key, SearchCommand command) {
        CommandSnapshot snapshot = new CommandSnapshot(command);
        CommandSnapshot previous = entries.get(key);
        if (previous != null) {
            snapshot.count = previous.count;
            snapshot.finished = previous.finished;
        }
        entries.put(key, snapshot);
    }

    public synchronized boolean isRegistered(String key) {
        CommandSnapshot snapshot = entries.get(key);
        return snapshot != null && snapshot.finished;
    }

    public void dispatch(String key) {
        Runnable command = null;
        synchronized (this) {
            CommandSnapshot snapshot = entries.get(key);
            if (snapshot != null && ++snapshot.count >= snapshot.command.flags) {
                snapshot.count = 0;
                snapshot.finished = true;
                command = snapshot.command.command;
            }
        }
        if (command != null) {
            command.run();
        }
    }

    public boolean hasValue(String key) {
        return isRegistered(key);
    }

    public void setValue(String key, String value) {
        Runnable command = null;
        synchronized (this) {
            CommandSnapshot snapshot = entries.get(key);
            if (snapshot == null || snapshot.command.mode == MatchMode.COUNTING) {
                return;
            }
            String[] words = value.split(";");
            if (snapshot.command.mode == MatchMode.TEXT_MATCHING ? value.equals(snapshot.command.text)
                    : words[0].equals(snapshot.command.text)) {
                snapshot.finished = true;
                command = snapshot.command.command;
                if (command instanceof ListCommand) {
                    ((ListCommand) command).items.addAll(Arrays.asList(words).subList(1, words.length));
                }
            }
        }
        if (command != null) {
            command.run();
        }
    }

    public synchronized void removeValue(String key) {
        CommandSnapshot snapshot = entries.get(key);
        if (snapshot != null) {
            snapshot.finished = false;
        }
    }
}
