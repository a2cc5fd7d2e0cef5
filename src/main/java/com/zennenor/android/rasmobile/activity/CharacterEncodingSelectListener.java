/*
 * Turns a tapped list position into a numeric code page and saves it. For example, position 2
 * becomes CodePage.fromIndex(2).toCodePage(), which is stored in Settings2, and then the dialog is
 * closed.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.redx.CodePage;

final class CharacterEncodingSelectListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        int codePage = CodePage.fromIndex(which).toCodePage();
        Settings2.getInstance().setCodePage(codePage);
        dialog.dismiss();
    }
}
