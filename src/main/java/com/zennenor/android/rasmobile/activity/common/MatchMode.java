/*
 * Records which SearchCommand constructor built a command: counting, plain text, or text with a
 * ListCommand.
 */
package com.zennenor.android.rasmobile.activity.common;

public enum MatchMode {
    COUNTING,
    TEXT_MATCHING,
    TEXT_MATCHING_WITH_ARGUMENT,
}
