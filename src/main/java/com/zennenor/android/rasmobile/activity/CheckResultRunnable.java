package com.zennenor.android.rasmobile.activity;

/**
 * Runs on the UI thread. Labels the row's Check button with the probe's answer.
 */
final class CheckResultRunnable implements Runnable
{
    private CheckRowView owner;
    private boolean success;

    CheckResultRunnable(CheckRowView owner, boolean success)
    {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void run()
    {
        owner.checkButton.setText(success ? "OK" : "Failed");
    }
}
