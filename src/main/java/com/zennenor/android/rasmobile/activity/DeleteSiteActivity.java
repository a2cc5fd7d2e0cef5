/*
 * Screen for deleting saved layouts and sites. A multiple-choice ListView shows every layout and
 * then every site, both by name, under a select-all row and above a bar with Delete and Cancel
 * buttons. Each tap re-counts the checked rows to update the Delete label, its enabled state and
 * the select-all row. Delete shows a dialog built by DeleteSiteDialogFactory. deleteCheckedSites
 * removes checked entries from SiteListManager and LayoutList, saves both and reloads the list.
 * Views are found by fixed ids: 400 select-all, 500 list, 600 button bar, 700 Delete, 710 Cancel.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.activity.site.SiteItemBaseAdapter;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.store.SortMode;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.util.ArrayList;
import java.util.List;

public class DeleteSiteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private static final String TAG =
            DeleteSiteActivity.class.getSimpleName();
    
    ListView siteList = null;
    /**
     * Package-visible; deleteCheckedSites reads it straight from the activity.
     */
    SiteItemBaseAdapter adapter = null;
    /**
     * Kept in step with the list's checks by onItemClick.
     */
    private CheckBoxRow selectAll = null;
    
    /**
     * Example: with count 3 the label is the RS_DELETE text followed by " (3)".
     */
    private String buildDeleteLabel(int count)
    {
        StringBuilder builder =
                new StringBuilder(getString(R.string.RS_DELETE));
        
        builder.append(' ');
        builder.append('(');
        builder.append(count);
        builder.append(')');
        
        return builder.toString();
    }
    
    /**
     * Static wrappers that take the activity, so code holding only a DeleteSiteActivity reference
     * can build the label or run the delete.
     */
    static String getDeleteLabel(DeleteSiteActivity activity, int count)
    {
        return activity.buildDeleteLabel(count);
    }
    
    static void deleteCheckedSites(DeleteSiteActivity activity)
    {
        // Finds the list by id 500 rather than through siteList; nothing happens if it is missing
        // or has no check states.
        ListView listView =
                (ListView) activity.findViewById(500);
        
        if (null != listView) {
            SparseBooleanArray checkStatesArray =
                    listView.getCheckedItemPositions();
            
            if (null != checkStatesArray) {
                // Positions index this adapter list, which must still be in the order built in
                // onCreate.
                List<ListItem> items = activity.adapter.getItems();
                List<String> names = new ArrayList<>();
                List<String> layoutNames = new ArrayList<>();
                // Layouts come first in the adapter, so positions below this count are layouts.
                int layoutCount = LayoutList.getInstance().findLayouts(SortMode.NAME, true).size();
                
                // Sorts each checked position into layoutNames or names, skipping false entries
                // that unchecked rows leave behind. Example: with 2 layouts and 3 sites, checked
                // positions 1 and 3 pick the second layout and the second site.
                for (int i = checkStatesArray.size() - 1; 0 <= i; --i) {
                    if (checkStatesArray.get(checkStatesArray.keyAt(i))) {
                        int position = checkStatesArray.keyAt(i);
                        (position < layoutCount ? layoutNames : names).add(items.get(position).getName());
                    }
                }
                
                // Each checked entry is either a site or a layout
                for (String name : names) {
                    // A checked site is removed, and its references are dropped from layouts.
                    if (null != SiteListManager.getInstance().getSite(name)) {
                        SiteListManager.getInstance().removeSite(name);
                        LayoutList.getInstance().removeSite(name);
                    }
                }
                for (String name : layoutNames) {
                    // A checked layout is removed as a layout, even if a site shares its name.
                    LayoutList.getInstance().removeLayout(name);
                }
                
                // Both stores are saved, even when only one of them changed.
                SiteListManager.getInstance().save(activity);
                LayoutList.getInstance().save(activity);
                
                // Clears every check, so old positions do not carry over to rows of the rebuilt
                // list.
                listView.clearChoices();
                
                // With nothing checked, Delete reads count 0 and stays disabled until a row is
                // checked again.
                Button button =
                        (Button) activity.findViewById(700);
                
                if (null != button) {
                    button.setText(activity.buildDeleteLabel(0));
                    button.setEnabled(false);
                }
                
                // Rebuilt exactly as in onCreate, so the layouts-first order and the layoutCount
                // split stay valid for the next delete.
                List<ListItem> list = new ArrayList<>();
                list.addAll(LayoutList.getInstance().findLayouts(SortMode.NAME, true));
                list.addAll(SiteListManager.getInstance().getSortedSites(SortMode.NAME, true));
                
                if (null != activity.adapter) {
                    activity.adapter.setItems(list);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
    
    /**
     * Counts the positions whose state is true, walking from the end. Returns 0 when the list, its
     * check states or the Delete button (id 700) cannot be found.
     */
    final int getCheckedCount()
    {
        int selected =
                0;
        
        ListView listView =
                (ListView) findViewById(500);
        
        if (null != listView) {
            SparseBooleanArray checkStatesArray =
                    listView.getCheckedItemPositions();
            
            if (null != checkStatesArray) {
                Button delete = (Button) findViewById(700);
                if (null != delete) {
                    if (0 < checkStatesArray.size()) {
                        for (int i = checkStatesArray.size() - 1; 0 <= i; --i) {
                            if (checkStatesArray.get(checkStatesArray.keyAt(i))) {
                                selected++;
                            }
                        }
                    }
                }
            }
        }
        
        return selected;
    }

    /**
     * Title background that BaseActivity applies.
     */
    @Override
    protected final int getTitleImage()
    {
        return R.drawable.common_title_addedit;
    }

    @Override
    protected final ViewGroup createTitleView()
    {
        CenteredLabel ret =
                new CenteredLabel(this);
        
        ret.setId(11210100);
        ret.setLabel(getString(R.string.RS_DELETE_SITE));
        
        return ret;
    }

    @Override
    public void onClick(View v)
    {
        // 700 shows the dialog made by DeleteSiteDialogFactory, 710 leaves as the back key would,
        // and any other id is ignored.
        switch (v.getId()) {
            case 700: {
                DialogManager.getInstance().show(new DeleteSiteDialogFactory(this));
                break;
            }
            case 710: {
                onBackPressed();
                break;
            }
            default:
                break;
        }
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        boolean isLargeScreen = DeviceCapabilities.isLargeScreen();
        
        // Phones are held in portrait; large screens may rotate.
        if (!isLargeScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        RelativeLayout parent =
                new RelativeLayout(this);
        
        parent.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        
        parent.setBackgroundColor(Color.BLACK);
        
        // Goes through BaseActivity.setContentView, which places the title for the running API
        // level.
        setContentView(parent);
        
        CheckBoxRow row =
                new CheckBoxRow(this, false, new SelectAllListener(this));
        
        row.setTitle(getResources().getString(R.string.RS_ALL));
        row.setTitleColor(ValueHolder.getThemeColor(11214112));
        // Sizes in dp are scaled to pixels so they match across screen densities; the row is 48 dp
        // tall.
        row.setRightMargin(ScreenUtil.scaleDpToPixels(8.0F));
        row.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        row.setPadding(0, ScreenUtil.scaleDpToPixels(8.0F), 0, ScreenUtil.scaleDpToPixels(8.0F));
        
        this.selectAll =
                row;
        
        this.selectAll.setId(400);
        
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.scaleDpToPixels(48.0F));
        
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        
        this.selectAll.setLayoutParams(params);
        parent.addView(this.selectAll);
        
        // Multiple choice makes the ListView keep a check state per position, which
        // getCheckedCount and deleteCheckedSites read.
        int choiceMode =
                ListView.CHOICE_MODE_MULTIPLE;
        
        this.siteList =
                new ListView(this);
        this.siteList.setId(500);
        this.siteList.setChoiceMode(choiceMode);
        // Rows do not take focus, so taps reach onItemClick.
        this.siteList.setItemsCanFocus(false);
        this.siteList.setDivider(getResources().getDrawable(R.drawable.mint_list_divider));
        this.siteList.setDividerHeight(2);
        this.siteList.setBackgroundColor(ValueHolder.getThemeColor(11212000));
        
        params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        this.siteList.setLayoutParams(params);
        // The rules go onto the same params object the list already holds, so they still apply:
        // the list sits below the select-all row (400).
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, 400);
        
        parent.addView(this.siteList);
        
        // Layouts first, then sites, both sorted by name; deleteCheckedSites depends on this
        // order.
        List<ListItem> list = new ArrayList<>();
        list.addAll(LayoutList.getInstance().findLayouts(SortMode.NAME, true));
        list.addAll(SiteListManager.getInstance().getSortedSites(SortMode.NAME, true));
        
        this.adapter = new DeleteSiteAdapter(this, this, list);
        this.siteList.setAdapter(this.adapter);
        this.siteList.setOnItemClickListener(this);
        
        LinearLayout buttonLayout =
                new LinearLayout(this);
        
        buttonLayout.setId(600);
        buttonLayout.setBackgroundResource(android.R.drawable.bottom_bar);
        buttonLayout.setPadding(
                ScreenUtil.scaleDpToPixels(4.0F),
                ScreenUtil.scaleDpToPixels(5.0F),
                ScreenUtil.scaleDpToPixels(4.0F),
                ScreenUtil.scaleDpToPixels(1.0F));
        
        params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        buttonLayout.setLayoutParams(params);
        
        Button button =
                new Button(this);
        
        button.setOnClickListener(this);
        button.setId(700);
        button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        
        button.setText(buildDeleteLabel(0));
        // Disabled until at least one row is checked.
        button.setEnabled(false);
        
        buttonLayout.addView(button);
        
        button =
                new Button(this);
        button.setOnClickListener(this);
        button.setId(710);
        button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        
        button.setText(getString(R.string.RS_CANCEL));
        buttonLayout.addView(button);
        
        parent.addView(buttonLayout);
        
        // The rule is added to params already attached to buttonLayout, which pins the bar to the
        // bottom.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        
        // Reuses the list's own params to place it above the button bar, so it fills the space
        // between the select-all row and the bar.
        params =
                (RelativeLayout.LayoutParams) this.siteList.getLayoutParams();
        
        params.addRule(RelativeLayout.ABOVE, buttonLayout.getId());
        
        setTitle(getString(R.string.RS_DELETE_SITE));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // In multiple-choice mode the ListView has already toggled the row before calling this
        // listener; the state is read back and set again.
        if (parent.getId() == 500) {
            ListView listView = (ListView) parent;
            
            boolean checked =
                    listView.isItemChecked(position);
            
            listView.setItemChecked(position, checked);
        }
        
        // Makes the adapter redraw its rows so their look follows the new check states.
        this.adapter.notifyDataSetInvalidated();
        
        int count =
                getCheckedCount();
        
        Button button =
                (Button) findViewById(700);
        
        if (null != button) {
            // Delete is enabled only while something is checked.
            if (0 < count) {
                button.setEnabled(true);
            }
            else {
                button.setEnabled(false);
            }
            
            // Example: with 5 rows, checking the fifth gives count 5 and turns select-all on, and
            // unchecking any row turns it off again. The row is only set when its state differs.
            if (count == this.adapter.getCount()) {
                if (!this.selectAll.isChecked())
                    this.selectAll.setChecked(true);
            }
            else {
                if (this.selectAll.isChecked())
                    this.selectAll.setChecked(false);
            }
            
            // Example: two checked rows give the RS_DELETE text followed by " (2)".
            button.setText(buildDeleteLabel(count));
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
