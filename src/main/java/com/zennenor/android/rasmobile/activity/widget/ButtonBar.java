/*
 * Lays out one horizontal row of ButtonItem views and keeps per-group selection state for them.
 * Subclasses register buttons through the add methods, which record each button's list position by
 * id and register its group, then call layoutButtons to build the row; setRowBackground and
 * setRowLayout need that row to exist. Every button shares one ButtonBarClickListener, which looks
 * up the group's current selection and hands both buttons to onButtonClicked, where selection is
 * applied, the group record updated and the ButtonSelectionListener notified. selectedByGroup
 * holds the selected id for each group, or -1 when there is none.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.siemens.android.ras.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/***********************************
 * 버튼 행 (toggle / group 선택 지원)
 * ****************************** */
public class ButtonBar extends LinearLayout {
    private ButtonSelectionListener selectionListener = null;
    /**
     * Maps a button id to its position in buttons; a repeated id is remapped to the newest button
     * while the earlier one stays in the list.
     */
    private Map<Integer, Integer> indexById = new TreeMap<Integer, Integer>();
    private ArrayList<ButtonItem> buttons = new ArrayList<ButtonItem>();
    private LinearLayout row = null;
    private int buttonHeight = LayoutParams.WRAP_CONTENT;
    private int rowMargin = 0;
    /**
     * Group number to the id of its recorded group-member button, or -1; a group enters the map
     * only when its first button is added.
     */
    private Map<Integer, Integer> selectedByGroup = new TreeMap<Integer, Integer>();
    private Context context = null;

    /**
     * One listener instance serves every button, so all clicks reach onButtonClicked together with
     * the group's current selection.
     */
    private OnClickListener clickListener = new ButtonBarClickListener(this);

    public ButtonBar(Context context) {
        super(context);

        this.context = context;

        // common init for all orientation
        setId(11213000);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void clearGroupSelections() {
        // to clear group selection
        // 등록된 모든 group 을 대상으로 함
        // Every registered group is reset to -1.
        for(Map.Entry<Integer, Integer> entry : selectedByGroup.entrySet()) {
            // Writing through the entry is not a structural change, so it is allowed while
            // iterating the TreeMap and no separate key pass is needed.
            entry.setValue(-1);
        }
    }

    private void updateGroupSelection(int selectedGroup, ButtonItem selectedButton) {
        int selectedId = -1;

        // Only group members are recorded; a null or non-member button leaves the group at -1, so
        // the next click in that group sees no current selection.
        if((selectedButton != null) && selectedButton.isGroupMember()) {
            selectedId = selectedButton.getId();
        }

        selectedByGroup.put(selectedGroup, selectedId);
    }

    private void addButtonItem(Context context, int buttonId, int icon, boolean groupMember, boolean hasLabel, String text, int textColor, boolean toggle, int group) {
        ButtonItem button = new ButtonItem(context);

        button.setId(buttonId);

        ButtonConfig cfg = new ButtonConfig();

        cfg.toggle = toggle;
        cfg.groupMember = groupMember;
        cfg.iconRes = icon;
        cfg.textColorRes = textColor;
        cfg.hasLabel = hasLabel;
        cfg.label = text;
        cfg.group = group;

        button.setPadding(0, 0, 0, 0);
        button.bind(cfg);
        button.setOnClickListener(clickListener);

        // Registers the group with no selection so getSelectedButton can unbox its entry; a group
        // that already exists keeps its current record.
        if(!selectedByGroup.containsKey(group)) {
            selectedByGroup.put(group, -1);
        }

        // The index is read before the add, so it equals the new button's position in the list.
        indexById.put(buttonId, buttons.size());
        buttons.add(button);
    }

    private void releaseButton(ButtonItem button) {
        // For a toggle this flips the state whatever the flag; for a group member it clears it;
        // plain buttons are left alone.
        applySelection(button, false);

        int group = (button != null) ? button.getGroup() : 0;

        // Clears the group record whether or not this button was the one recorded there.
        updateGroupSelection(group, null);

        if(selectionListener != null) {
            // selected toggle -> selected, otherwise deselected
            if(button.isToggle() && button.isSelected()) {
                selectionListener.onButtonSelected(button.getId());
            }
            else {
                selectionListener.onButtonDeselected(button.getId());
            }
        }
    }

    // 선택 적용
    private static void applySelection(ButtonItem button, boolean selected) {
        if(button != null) {
            // param based: selected
            // 해당되는 button group 에서
            // 선택되었던적이 있는지의 여부

            if(button.isToggle()) {
                // 그냥 현재의 상태를 뒤집으면 됨 (클릭!)
                button.setSelected(!button.isSelected());
            }
            else if(button.isGroupMember()) {
                // 계산된 적용/해제 상태를
                // 버튼에 직접 적용
                button.setSelected(selected);
            }
        }
    }

    /**
     * 버튼 백그라운드(전체 background 처리용..)
     */
    protected final void setRowBackground(int resId) {
        // row is created by layoutButtons and is null before that call.
        row.setBackgroundResource(resId);
    }

    /**
     * 버튼 추가 - Image only
     */
    protected final void addButton(int buttonId, int iconRes) {
        addButtonItem(context, buttonId, iconRes, false, false, "", 0, false, 0);
    }

    /**
     * 버튼 전체 재 배치
     *
     * buttonWidth: width of button
     * buttonHeight: height of each button
     * rowMargin: margin of left and right of button
     */
    protected void layoutButtons(int buttonWidth, int height, int margin) {
        buttonHeight = height;
        rowMargin = margin;

        // 전체 그룹 선택정보 재설정
        clearGroupSelections();

        removeAllViews();

        // Each button is detached from the old row before being added to the new one, since a view
        // cannot be added while it still has a parent.
        if(row != null) {
            row.removeAllViews();
        }

        row = new LinearLayout(context);

        LayoutParams rowLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);

        rowLayoutParam.setMargins(rowMargin, 0, rowMargin, 0);
        addView(row, rowLayoutParam);

        for(ButtonItem button : buttons) {
            // width, height
            LayoutParams buttonLayoutParam = new LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);

            buttonLayoutParam.gravity = Gravity.CENTER;
            // Equal weight of 1 shares any spare row width evenly among the buttons on top of
            // buttonWidth.
            buttonLayoutParam.weight = 1;

            row.addView(button, buttonLayoutParam);
        }
    }

    /**
     * 버튼 추가 (토글 버튼용)
     */
    protected final void addToggleButton(int buttonId, int iconRes, boolean groupMember, int group) {
        // The toggle flag passed is false, so selection follows the group-member rule in
        // applySelection: set on click, cleared on release.
        addButtonItem(context, buttonId, iconRes, groupMember, false, "", 0, false, group);
    }

    /**
     * 버튼 추가 - Text label 용
     */
    protected final void addTextButton(int buttonId, int iconRes, boolean groupMember, String label, int textColorResourceId) {
        // Text buttons always go into group 0 and are never toggles.
        addButtonItem(context
                , buttonId
                , iconRes
                , groupMember
                , true                 // has label or not
                , label
                , textColorResourceId
                , false
                , 0);
    }

    /**
     * 버튼 On/Off
     */
    protected final void setButtonEnabled(int buttonId, boolean enabled) {
        // Unknown ids are ignored.
        Integer index = indexById.get(buttonId);

        if(index != null) {
            ButtonItem button = buttons.get(index);
            button.setEnabled(enabled);
        }
    }

    public final void setSelectionListener(ButtonSelectionListener listener) {
        this.selectionListener = listener;
    }

    protected final void onButtonClicked(ButtonItem clickedButton, ButtonItem currentSelectedButton) {
        // Clicking the button already recorded for its group releases it. Example: the sound
        // button in group 1 starts unrecorded (-1), so the first click flips it to selected,
        // records 11213112 and fires onButtonSelected; the second click finds it recorded,
        // releases it, resets group 1 to -1 and fires onButtonDeselected.
        if((currentSelectedButton != null) && (currentSelectedButton.getId() == clickedButton.getId())) {
            // release current button
            releaseButton(clickedButton);
        }
        else {
            // group 체크에 의해서 이전 사용자 선택을 없앨것
            // toggle 버튼이 아닌경우.. (현재까지의 선택만 있는 경우를 제거)
            if((currentSelectedButton != null) && !currentSelectedButton.isToggle()) {
                // A selected toggle is kept when another button in its group is clicked; a
                // non-toggle group member is released, and its deselection is reported before the
                // new selection.
                releaseButton(currentSelectedButton);
            }

            // select current button
            applySelection(clickedButton, true);

            // update group data(group status)
            updateGroupSelection(clickedButton.getGroup(), clickedButton);

            if(selectionListener != null) {
                if(!clickedButton.isToggle()) {
                    // 일반적인 버튼의 경우
                    // 무조건.. 이라 보면 됨
                    selectionListener.onButtonSelected(clickedButton.getId());
                }
                else {
                    // 토글 버튼의 경우 (--선택정보따라 처리)
                    if(clickedButton.isSelected()) {
                        selectionListener.onButtonSelected(clickedButton.getId());
                    }
                    else {
                        selectionListener.onButtonDeselected(clickedButton.getId());
                    }
                }
            }
        }
    }

    /**
     * 버튼 추가 - sound 버튼
     */
    protected final void addSoundButton(String label) {
        // Fixed id 11213112, a labelled toggle group member in group 1, so it keeps a selection
        // record apart from the group 0 buttons.
        addButtonItem(context
                , 11213112
                , R.drawable.mint_p_menu_sound
                , true
                , true
                , label
                , R.color.mint_toolbar_btn_text
                , true
                , 1);
    }

    /**
     * 버튼 숨김 처리
     */
    protected final void setButtonVisibility(int buttonId, int visibility) {
        // Unknown ids are ignored.
        Integer index = indexById.get(buttonId);

        if(index != null) {
            ButtonItem button = buttons.get(index);

            button.setVisibility(visibility);
        }
    }

    /**
     *
     * 행 속성
     */
    protected final void setRowLayout(int width, int height, int margin) {
        // row must already exist from layoutButtons; this only replaces its layout params with the
        // given width.
        buttonHeight = height;
        rowMargin = margin;

        LayoutParams rowLayoutParam = new LayoutParams(width, buttonHeight);

        rowLayoutParam.setMargins(rowMargin, 0, rowMargin, 0);

        row.setLayoutParams(rowLayoutParam);
    }

    /**
     *
     * 버튼별 할당되어야할 폭 계산
     * count - number of buttons
     */
    protected int computeButtonWidth(int previousParentWidth, int count, int rowMargin) {
        // fixed or WRAP_CONTENT
        return ((previousParentWidth - rowMargin * 2) > 0)
                ? (previousParentWidth - rowMargin * 2)/count
                : LayoutParams.WRAP_CONTENT;
    }

    public final ButtonSelectionListener getSelectionListener() {
        return selectionListener;
    }

    /**
     * 해당되는 버튼을 얻어오는 공개 인터페이스
     * @param id button ID
     * @return 없는 경우 null 반환
     */
    public final ButtonItem getButton(int id) {
        Integer index = indexById.get(id);
        ButtonItem button = null;

        if(index != null) {
            button = buttons.get(index);
        }

        return button;
    }

    protected final ButtonItem getSelectedButton(int group) {
        // The group must have been registered by an add call; for an unknown group get returns
        // null and unboxing it throws NullPointerException.
        int selectedId = selectedByGroup.get(group);

        ButtonItem button = (selectedId == -1)
                ? null
                : buttons.get(indexById.get(selectedId));

        return button;
    }

    protected final void addPlayPauseButton() {
        // Fixed id 11213614, an icon-only toggle group member in group 0, so it shares one record
        // with the text and plain buttons.
        addButtonItem(context
                , 11213614
                , R.drawable.mint_s_control_play_and_pause
                , true
                , false
                , ""
                , 0
                , true
                , 0);
    }

    /**
     * 모든 선택 해제 (listener 통보 없음)
     */
    public final void deselectAll() {
        // Listeners are not told; a later click on a toggle that was selected starts again from
        // the now unselected state.
        clearGroupSelections();

        for(ButtonItem button : buttons) {
            if(button.isSelected()) {
                button.setSelected(false);
            }
        }
    }

    /**
     * 명시적으로 button 클릭을 발생합니다.
     * @param buttonId button ID
     */
    public final void clickButton(int buttonId) {
        ButtonItem button = getButton(buttonId);

        if(button != null) {
            // Goes through the shared click listener, so group handling and listener calls are the
            // same as for a real tap.
            clickListener.onClick(button);
        }
    }

    protected final ArrayList<ButtonItem> getButtons() {
        // Returns the live list, not a copy; changes made through it bypass indexById.
        return buttons;
    }

    /**
     *
     * 화면 방향 전환
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Only delegates; the row is not rebuilt on an orientation change.
        super.onConfigurationChanged(newConfig);
    }
}
