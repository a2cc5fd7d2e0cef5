/*
 * Builds the character encoding picker: a single-choice list of every code page name, with the
 * current code page's entry checked. Tapping an entry goes to CharacterEncodingSelectListener,
 * which saves it and closes the dialog, and Cancel only dismisses.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.zennenor.android.rasmobile.util.LocaleUtil;
import com.siemens.android.ras.R;

final class CharacterEncodingDialogFactory implements DialogFactory
{
    private SettingsActivity activity;

    CharacterEncodingDialogFactory(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Dialog createDialog()
    {
        String[] languageNames = LocaleUtil.getAllCodePageNames();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.RS_CHARACTER_ENCODING));
        // The checked index comes from CodePage.toIndex, and the listener maps taps back through
        // CodePage.fromIndex, so the name list must be in the same order as that index mapping.
        builder.setSingleChoiceItems(languageNames,
                LocaleUtil.getCurrentCodePage().toIndex(),
                new CharacterEncodingSelectListener());
        builder.setNegativeButton(activity.getString(R.string.RS_CANCEL),
                new DismissClickListener2());
        return builder.create();
    }
}
