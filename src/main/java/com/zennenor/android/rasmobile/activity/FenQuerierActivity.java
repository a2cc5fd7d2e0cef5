/*
 * Builds a scrollable form for querying a FEN server, with three text-entry rows (server address,
 * port, name), a query button, and six result rows for internal and external address, three port
 * checks and NAT type. The row fields are package-visible and hold both the form's inputs and its
 * result rows. The query button's listener is constructed with this activity. The address and port
 * rows start filled from Settings2. Failures can be shown through the static connection-failed
 * dialog, and a back press first hides the soft keyboard.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.settingitem.TextInputRow;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.store.Settings2;
import com.siemens.android.ras.R;

public class FenQuerierActivity extends BaseActivity
{
	TextInputRow serverAddressRow = null;
	TextInputRow portRow = null;
	TextInputRow nameRow = null;
	private Button queryButton = null;
	
	InfoRowView internalAddressRow = null;
	InfoRowView externalAddressRow = null;
	CheckRowView watchPortRow = null;
	CheckRowView rtspPortRow = null;
	CheckRowView webViewerPortRow = null;
	InfoRowView natTypeRow = null;

	/**
	 * Builds one labelled input row that fills the width and is 79 dp tall. The dp value is turned
	 * into pixels with the display density, so a density of 2.0 gives 158 px. A 1 px bottom margin
	 * leaves a thin gap between stacked rows. When numeric is true, the row is switched to numeric
	 * input.
	 */
	private static TextInputRow createEntryRow(Context context, String title, String hint, boolean numeric) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		TextInputRow textInputRow = new TextInputRow(context);
		textInputRow.setTitle(title);
		textInputRow.setHint2(hint);
		if(numeric) {
			textInputRow.setNumericInput();
		}		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)(79f * displayMetrics.density));
		params.setMargins(0, 0, 0, 1);
		textInputRow.setLayoutParams(params);

		return textInputRow;
	}

	/* Shows the connection-failure alert with the given message. */
	static void showConnectionFailedDialog(FenQuerierActivity activity, String message) {
		// The dialog can't be cancelled, so it stays open until its OK button is pressed; that
		// button's listener is DismissClickListener3. The title comes from a string resource and
		// the message is shown exactly as passed in.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.RS_CONNECTION_FAILED);
		builder.setMessage(message);
		builder.setPositiveButton(activity.getString(R.string.RS_OK), new DismissClickListener3());
		builder.show();
	}
	
	@Override
	protected final int getTitleImage() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView() {
		CenteredLabel titleView = new CenteredLabel(this);
		titleView.setId(R.id.mint_title_label);
		titleView.setLabel("FEN Querier");
		return titleView;
	}
	
	@Override
	public void onBackPressed() {
		// nameRow is null until onCreate builds it. Its window token is the activity window's, so
		// hiding the keyboard with it covers any of the entry rows before back handling passes to
		// the base class.
		if(nameRow != null) {
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nameRow.getWindowToken(), 0);
		}
		super.onBackPressed();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // The same theme color is set on the outer layout and on baseView, so the area below short
        // content matches the rows.
        mainLayout.setBackgroundColor(ValueHolder.getThemeColor(11212200));
        setContentView(mainLayout);


        // A ScrollView takes a single child, so every row goes into baseView and only that inner
        // layout scrolls.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(scrollView);

        
        LinearLayout baseView = new LinearLayout(this);
        baseView.setOrientation(LinearLayout.VERTICAL);
        baseView.setBackgroundColor(ValueHolder.getThemeColor(11212200));
        scrollView.addView(baseView);
        
        // Port is the only entry row created with numeric input.
        serverAddressRow = createEntryRow(this, "FEN Server Address :", "Address", false);
		portRow = createEntryRow(this, "FEN Server Port :", "Port", true);
		nameRow = createEntryRow(this, "FEN Name :", "Name", false);
    	queryButton = new Button(this);
		queryButton.setText(getString(R.string.RS_QUERY));
		queryButton.setTypeface(FontConfig.getTypeface(0));
		queryButton.setBackgroundResource(R.drawable.mint_default_btn);
		queryButton.setTextColor(getResources().getColorStateList(R.color.mint_default_btn_text));
		queryButton.setOnClickListener(new FenQueryClickListener(this));

		internalAddressRow = new InfoRowView(this, "Internal Address :");
		externalAddressRow = new InfoRowView(this, "External Address :");
		watchPortRow = new CheckRowView(this, this, "Watch Port :");
		rtspPortRow = new CheckRowView(this, this, "RTSP Port :");
		webViewerPortRow = new CheckRowView(this, this, "Web Viewer Port :");
		natTypeRow = new InfoRowView(this, "NAT Type :");
		
		// Views are added in display order: the three inputs, the query button, then the six
		// result rows.
		baseView.addView(serverAddressRow);
		baseView.addView(portRow);
		baseView.addView(nameRow);
		baseView.addView(queryButton);
		baseView.addView(internalAddressRow);
		baseView.addView(externalAddressRow);
		baseView.addView(watchPortRow);
		baseView.addView(rtspPortRow);
		baseView.addView(webViewerPortRow);
		baseView.addView(natTypeRow);

		// Prefills the server address and port from the stored settings, converting the int port
		// to text. The name row stays empty.
		serverAddressRow.setText2(Settings2.getInstance().getDvrnsAddress());
		portRow.setText2(Integer.toString(Settings2.getInstance().getDvrnsPort()));

    }
}
