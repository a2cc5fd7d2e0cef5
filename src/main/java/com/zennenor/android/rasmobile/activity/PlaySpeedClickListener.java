/*
 * Applies the speed picked in the play speed dialog. It shows the row's label as a short toast,
 * maps the row index to a speed value, passes that to the searcher and closes the dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zennenor.android.rasmobile.redx.RSearcherWrapper;

final class PlaySpeedClickListener implements android.content.DialogInterface.OnClickListener {
    private PlaySpeedDialogFactory factory;

    PlaySpeedClickListener(PlaySpeedDialogFactory dialogFactory) {
        factory = dialogFactory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int speed = 0;
        // 0 is Toast.LENGTH_SHORT. A which outside the speeds array would throw here, before the
        // switch.
        Toast.makeText(factory.activity, factory.speeds[which], 0).show();
        // Each row doubles the previous value, from 5 at row 0 to 160 at row 5. Any other index
        // leaves speed at 0.
        switch (which) {
            case 0:
                speed = 5;
                break;
            case 1:
                speed = 10;
                break;
            case 2:
                speed = 20;
                break;
            case 3:
                speed = 40;
                break;
            case 4:
                speed = 80;
                break;
            case 5:
                speed = 160;
                break;
        }
        RSearcherWrapper.getInstance().setSpeed(speed);
        dialog.dismiss();
    }
}
