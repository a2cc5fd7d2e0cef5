/*
 * Describes one search as a match mode, a text, flags and the Runnable to invoke. Each public
 * constructor fixes the mode from its argument types: a Runnable alone keeps COUNTING with empty
 * text, text plus Runnable gives TEXT_MATCHING, and text plus ListCommand gives
 * TEXT_MATCHING_WITH_ARGUMENT.
 */
package com.zennenor.android.rasmobile.activity.common;

public final class SearchCommand {

    public MatchMode mode = MatchMode.COUNTING;
    public String text = "";
    public int flags = SearchDefaults.FLAGS;
    public Runnable command = null;

    private SearchCommand() {}

    public SearchCommand(String text, Runnable command) {
        this.mode = MatchMode.TEXT_MATCHING;
        this.text = text;
        this.command = command;
    }

    /**
     * A ListCommand argument selects this overload rather than the Runnable one, because
     * ListCommand is the more specific type.
     */
    public SearchCommand(String text, ListCommand command) {
        this.mode = MatchMode.TEXT_MATCHING_WITH_ARGUMENT;
        this.text = text;
        this.command = command;
    }

    public SearchCommand(Runnable command) {
        this.command = command;
    }

    /**
     * Copies each field; the command object itself is shared by both instances, not duplicated.
     */
    public final SearchCommand copy() {
        final SearchCommand newCommand = new SearchCommand();
        newCommand.mode = this.mode;
        newCommand.text = this.text;
        newCommand.flags = this.flags;
        newCommand.command = this.command;
        return newCommand;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public final Object clone() {
        return copy();
    }
}
