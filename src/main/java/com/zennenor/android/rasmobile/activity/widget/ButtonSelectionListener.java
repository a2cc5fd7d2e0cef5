package com.zennenor.android.rasmobile.activity.widget;

/**
 * Told by ButtonBar of selection changes, with the button ID.
 */
public interface ButtonSelectionListener {
    /**
     * 버튼 선택되었을 때 호출
     *
     * id: button ID
     */
    void onButtonSelected(int id);

    /**
     * 버튼 선택 해체되었을 때 호출
     *
     * id: button ID
     */
    void onButtonDeselected(int id);
}
