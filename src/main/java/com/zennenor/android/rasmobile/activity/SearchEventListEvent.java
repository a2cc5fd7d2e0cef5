/*
 * Declares an event subclass that adds nothing to REvent.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.redx.REvent;

class SearchEventListEvent extends REvent {

}
