package com.zennenor.android.rasmobile.activity;

/**
 * Supplies two int states: a current one and a site one.
 */
public interface ConnectionStateProvider{
    public int getCurrentState();
    public int getSiteState();
}
