/*
 * Builds a vertical list of event-type checkboxes under a select-all row and translates between
 * row positions and event codes. The constructor lays out fifteen rows, each mapped to a fixed
 * event code, and hides the rows whose position FeatureSet reports as disabled; only shown rows
 * enter allIds. selectedIds holds the checked positions and is shared with EventItemListener and
 * EventSelectAllListener, which update it and the select-all state on each toggle. setSelection
 * turns codes into positions and checks those rows; getSelection turns positions back into codes,
 * expanding the last row into FeatureSet's codes.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.util.ArrayList;
import java.util.TreeSet;

public final class EventSelectorView extends LinearLayout {
    /**
     * Row positions (0 to 14) that are checked; it is package-visible so the listeners can edit
     * it.
     */
    TreeSet<Integer> selectedIds = new TreeSet<Integer>();
    /**
     * Positions of the rows FeatureSet enables; "all selected" means selectedIds contains this
     * set, so hidden rows never count.
     */
    TreeSet<Integer> allIds = new TreeSet<Integer>();

    CheckBoxRow selectAllBox = null;
    /**
     * Rows in position order, so items.get(p) is the row at position p, whether or not it is
     * shown.
     */
    ArrayList<EventItemView2> items = new ArrayList<EventItemView2>();

    public EventSelectorView(Context context) {
        super(context);

        // FeatureSet is reset and loaded before the rows are built, because each row's visibility
        // below is read from it.
        FeatureSet.reset();
        FeatureSet.load();

        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setPadding(0, 0, 0, 0);
        setOrientation(LinearLayout.VERTICAL);

        selectAllBox = new CheckBoxRow(context, false, new EventSelectAllListener(this));
        selectAllBox.setTitle(getResources().getString(R.string.RS_ALL));
        selectAllBox.setTitleColor(ValueHolder.getThemeColor(11214112));
        selectAllBox.setRightMargin(ScreenUtil.scaleDpToPixels(8.0F));
        selectAllBox.setGravity(Gravity.CENTER_VERTICAL
                | Gravity.RIGHT);
        selectAllBox.setPadding(0, ScreenUtil.scaleDpToPixels(8.0F), 0, ScreenUtil.scaleDpToPixels(8.0F));

        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        param.setMargins(0, 0, 0, 1);

        selectAllBox.setLayoutParams(param);

        addView(this.selectAllBox);// 제일상단 전체선택


        // The switch below and the one in setSelection must stay inverses of each other, position
        // to code and code to position.
        for (int i = 0; i < 15; i++) {
            int itemCode = -1;

            // row position -> event code; the last row is the system event
            switch (i) {
            case 0:
                itemCode = 1;
                break;
            case 1:
                itemCode = 2;
                break;
            case 2:
                itemCode = 3;
                break;
            case 3:
                itemCode = 4;
                break;
            case 4:
                itemCode = 18;
                break;
            case 5:
                itemCode = 19;
                break;
            case 6:
                itemCode = 61;
                break;
            case 7:
                itemCode = 64;
                break;
            case 8:
                itemCode = 67;
                break;
            case 9:
                itemCode = 82;
                break;
            case 10:
                itemCode = 85;
                break;
            case 11:
                itemCode = 87;
                break;
            case 12:
                itemCode = 42;
                break;
            case 13:
                itemCode = 34;
                break;
            case 14:
                itemCode = -1;
                break;
            }

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // The listener gets the position i, not the event code, so selectedIds stores
            // positions.
            EventItemView2 item = new EventItemView2(this, context, new EventItemListener(this, i));
            item.setId(i);
            item.setEventCode(itemCode);
            // Row height is 64dp in pixels; at density 3.0 that is 192 pixels.
            param = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (64 * metrics.density));
            param.setMargins(0, 0, 0, 1);
            item.setLayoutParams(param);

            items.add(item);

            // Disabled rows are GONE and take no space, but they stay in items so that indexes
            // still match positions.
            boolean isEnabled = FeatureSet.isFeatureEnabled(i);

            item.setVisibility(isEnabled ? VISIBLE : GONE);

            if (isEnabled) {
                allIds.add(i);
            }

            addView(item);
        }
    }

    /**
     * Clears the selection, then marks the rows for the given event codes; a null array selects
     * every enabled row instead.
     */
    public void setSelection(int[] selection) {
        selectedIds.clear();

        if (selection != null) {
            for (int featureCode : selection) {
                // Any code without a case, such as 99, falls to position 14, the system event row;
                // code 61, for example, becomes position 6.
                int id = 14;// 기본

                switch (Integer.valueOf(featureCode)) {
                case 1:
                    id = 0;
                    break;
                case 2:
                    id = 1;
                    break;
                case 3:
                    id = 2;
                    break;
                case 4:
                    id = 3;
                    break;
                case 18:
                    id = 4;
                    break;
                case 19:
                    id = 5;
                    break;
                case 61:
                    id = 6;
                    break;
                case 64:
                    id = 7;
                    break;
                case 67:
                    id = 8;
                    break;
                case 82:
                    id = 9;
                    break;
                case 85:
                    id = 10;
                    break;
                case 87:
                    id = 11;
                    break;
                case 42:
                    id = 12;
                    break;
                case 34:
                    id = 13;
                    break;
                default:
                    id = 14;
                    break;
                }

                selectedIds.add(id);
                items.get(id).setChecked(true);
            }

        } else {
            for (int id : allIds) {
                selectedIds.add(id);
                items.get(id).setChecked(true);
            }
        }

        // With null input every enabled position was added, so this is always true in that case.
        selectAllBox.setChecked(selectedIds.containsAll(allIds));
    }

    /**
     * Walks the positions in ascending TreeSet order and emits each row's event code, so positions
     * {0, 6} give [1, 61]. Position 14 expands into every code FeatureSet lists, so the array can
     * be longer than the number of checked rows.
     */
    public int[] getSelection() {
        ArrayList<Integer> tempIds = new ArrayList<Integer>();

        for (int id : selectedIds) {
            if (id == 14) {// 시스템이벤트일경우
                for (int sysEventCode : FeatureSet.getFeatureCodes()) {// 시스템이벤트에 속한 피쳐값들
                    tempIds.add(sysEventCode);
                }

            } else {
                EventItemView2 item = items.get(id);
                int featureCode = item.getEventCode();

                tempIds.add(featureCode);
            }
        }

        int[] featureCodes = new int[tempIds.size()];

        for (int i = 0; i < tempIds.size(); i++) {
            featureCodes[i] = tempIds.get(i);
        }

        return featureCodes;
    }

    /**
     * Reads selectedIds, not the checkbox states.
     */
    public boolean isNoneSelected() {
        return selectedIds.isEmpty();
    }
}
