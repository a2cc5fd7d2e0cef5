/*
 * Handles OK in the address edit dialog. The entered text is offered to every unset unlock key in
 * the shared ActivityResultRegistry and checked for a "ping;" command. It is saved as the DVRNS
 * address only when neither path claims it, and after that a keyboard hide is scheduled and the
 * dialog dismissed.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.FifthUnlockCode;
import com.zennenor.android.rasmobile.FirstUnlockCode;
import com.zennenor.android.rasmobile.FourthUnlockCode;
import com.zennenor.android.rasmobile.OneShotUnlockCode;
import com.zennenor.android.rasmobile.SecondUnlockCode;
import com.zennenor.android.rasmobile.SeventhUnlockCode;
import com.zennenor.android.rasmobile.SixthUnlockCode;
import com.zennenor.android.rasmobile.ThirdUnlockCode;
import com.zennenor.android.rasmobile.activity.common.ActivityResultRegistry;
import com.zennenor.android.rasmobile.store.Settings2;
import com.siemens.android.ras.R;

final class TextEditOkListener implements DialogInterface.OnClickListener
{
    final TextEditDialogFactory factory;

    TextEditOkListener(TextEditDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        boolean handled = false;
        String value = factory.textInput.getText().toString();

        if (value.isEmpty())
        {
            // An empty field falls back to the default address resource, and that default then
            // goes through the same unlock and ping checks as typed text.
            value = factory.activity.getString(R.string.APP_DVRNS_ADDRESS);
        }

        // The entered text is first offered to the registry as an unlock code;
        // text that gets accepted as a code is not saved as the address.
        if (!ActivityResultRegistry.getInstance().hasValue(FirstUnlockCode.KEY))
        {
            ActivityResultRegistry.getInstance().setValue(FirstUnlockCode.KEY, value);
            // The registry decides whether the text matches. A key that still has no value after
            // setValue means the text was refused, so hasValue serves as the match result.
            handled = ActivityResultRegistry.getInstance().hasValue(FirstUnlockCode.KEY);
        }

        // Each unset key is tried in turn, not only until the first match, so one text can set
        // several keys. Keys that already hold a value are skipped and are not reset here.
        if (!ActivityResultRegistry.getInstance().hasValue(SecondUnlockCode.KEY))
        {
            ActivityResultRegistry.getInstance().setValue(SecondUnlockCode.KEY, value);
            handled |= ActivityResultRegistry.getInstance().hasValue(SecondUnlockCode.KEY);
        }

        if (!ActivityResultRegistry.getInstance().hasValue(ThirdUnlockCode.KEY))
        {
            ActivityResultRegistry.getInstance().setValue(ThirdUnlockCode.KEY, value);
            handled |= ActivityResultRegistry.getInstance().hasValue(ThirdUnlockCode.KEY);
        }

        if (!ActivityResultRegistry.getInstance().hasValue(FourthUnlockCode.KEY))
        {
            ActivityResultRegistry.getInstance().setValue(FourthUnlockCode.KEY, value);
            handled |= ActivityResultRegistry.getInstance().hasValue(FourthUnlockCode.KEY);
        }

        if (!ActivityResultRegistry.getInstance().hasValue(FifthUnlockCode.KEY))
        {
            ActivityResultRegistry.getInstance().setValue(FifthUnlockCode.KEY, value);
            handled |= ActivityResultRegistry.getInstance().hasValue(FifthUnlockCode.KEY);
        }

        if (!ActivityResultRegistry.getInstance().hasValue(SixthUnlockCode.KEY))
        {
            ActivityResultRegistry.getInstance().setValue(SixthUnlockCode.KEY, value);
            handled |= ActivityResultRegistry.getInstance().hasValue(SixthUnlockCode.KEY);
        }

        if (!ActivityResultRegistry.getInstance().hasValue(SeventhUnlockCode.KEY))
        {
            ActivityResultRegistry.getInstance().setValue(SeventhUnlockCode.KEY, value);
            handled |= ActivityResultRegistry.getInstance().hasValue(SeventhUnlockCode.KEY);
        }

        if (!ActivityResultRegistry.getInstance().hasValue(OneShotUnlockCode.KEY))
        {
            ActivityResultRegistry.getInstance().setValue(OneShotUnlockCode.KEY, value);
            if (ActivityResultRegistry.getInstance().hasValue(OneShotUnlockCode.KEY))
            {
                // The one-shot key is cleared as soon as it accepts the text, so it never stays
                // set and the same text is checked again on every later OK.
                ActivityResultRegistry.getInstance().removeValue(OneShotUnlockCode.KEY);
                handled = true;
            }
        }

        // "ping;<host>" pings the host instead of saving it as the address
        if (value.startsWith("ping;"))
        {
            final String address = value.substring(5);
            // The ping starts 500 ms later on the activity's handler. PingRunnable keeps this
            // listener so the result toast can reach the activity through the factory.
            factory.activity.handler.postDelayed(new PingRunnable(this, address), 500);
            handled = true;
        }

        // Text that matched any unlock key, or that was a ping command, is not stored. For
        // example, "ping;host" never becomes the address.
        if (!handled)
        {
            Settings2.getInstance().setDvrnsAddress(value);
        }

        // This hide is scheduled on every OK path, including unlock matches and pings, before the
        // dialog closes.
        OneShotTimer.schedule(new HideKeyboardTask(this), 400);
        dialog.dismiss();
    }
}
