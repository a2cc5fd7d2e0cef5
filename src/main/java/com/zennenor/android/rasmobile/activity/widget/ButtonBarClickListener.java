/*
 * Routes every ButtonBar button click back to its owning bar, pairing the clicked button with the
 * button currently recorded as selected in the same group.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

/***********************************
 * - button group 처리용
 * ****************************** */
final class ButtonBarClickListener implements View.OnClickListener {
    private ButtonBar ownerButtonBar = null;

    ButtonBarClickListener(ButtonBar buttonBar) {
        super();
        ownerButtonBar = buttonBar;
    }

    @Override
    public final void onClick(View view) {
        // The cast relies on only ButtonItem views getting this listener, which is what
        // ButtonBar's add methods do.
        ButtonItem clickedButton = (ButtonItem)view;

        int groupId;
        if(clickedButton == null) {
            groupId = 0;
        } else {
            groupId = clickedButton.getGroup();
        }

        ButtonItem selectedButton = ownerButtonBar.getSelectedButton(groupId);

        // state update on parent
        ownerButtonBar.onButtonClicked(clickedButton, selectedButton);
    }
}
