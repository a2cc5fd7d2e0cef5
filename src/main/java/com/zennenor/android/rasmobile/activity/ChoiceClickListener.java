/*
 * Handles a tap in the long-click choice dialog. It closes the dialog, maps the tapped position to
 * an action code through the factory's keyMap, and routes that code.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener
{
    private ChoiceDialogFactory factory;
    
    ChoiceClickListener(ChoiceDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n)
    {
        dialogInterface.dismiss();
        // Unboxing throws if keyMap has no entry for the position, so keyMap must hold every
        // listed index.
        int n2 = (Integer)factory.keyMap.get(n);
        // Codes 1000 and 1010 go to the activity's menu handler, the five 1121xxxx codes go to the
        // control panel, and any other code is ignored.
        switch (n2)
        {
        case 1010: 
        case 1000:
        {
            factory.owner.activity.handleMenuItem(n2);
            return;
        }
        case 11213210: 
        case 11213211: 
        case 11213212: 
        case 11213213: 
        case 11213112:
        {
            factory.owner.activity.controlPanel.selectAction(n2);
            return;
        }
        default:
        {
            return;
        }
        }
    }
}
