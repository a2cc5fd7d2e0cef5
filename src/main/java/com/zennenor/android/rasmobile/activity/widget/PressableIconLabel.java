/*
 * Shows an icon with a single-line label to its right and tracks a touch-driven pressed flag
 * separately from View.setPressed. onTouchEvent sets the flag on down and clears it on up or
 * cancel, calling the PressCallback each time; updatePressed then refreshes the drawable state of
 * this layout and both children. This layout, PressableIcon and PressableLabel each merge
 * PRESSED_STATE_SET into their drawable state while the shared pressed field is true, so drawables
 * keyed to that custom state follow the touch.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

/***********************************
 * [View.setPressed 이용하지 않는 custom view]
 * 선택 가능한 Icon + label 결합 뷰
 * - 눌린상태 표시
 * - state touched 가능
 * - Icon(left) + Text(right) - fixed
 * ****************************** */
public class PressableIconLabel extends RelativeLayout {
    /**
     * The custom touched-state attribute, shared with the child views, which merge it in their own
     * onCreateDrawableState.
     */
    static final int[] PRESSED_STATE_SET;

    static {
        @SuppressWarnings("unused")
        Class<?> clazz = PressableIconLabel.class;
        @SuppressWarnings("unused")
        String tag = clazz.getSimpleName();

        PRESSED_STATE_SET = new int[]{R.attr.state_touched};
    }

    private PressCallback pressListener = null;
    private ImageView icon;
    private TextView label;

    /**
     * Package-private so the child views can read it when they build their drawable state.
     */
    boolean pressed = false;

    private void updatePressed(boolean pressed) {
        // Refreshing only on a real change avoids repeated drawable work when the same state
        // arrives twice.
        if(this.pressed != pressed) {
            this.pressed = pressed;

            // same as View.setPressed
            refreshDrawableState();

            // update state on children
            label.refreshDrawableState();
            // The children compute their state from this flag rather than from their parent, so
            // each one must be refreshed explicitly.
            icon.refreshDrawableState();
        }
    }

    public PressableIconLabel(Context context) {
        super(context);

        // icon - left
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParam.addRule(RelativeLayout.ALIGN_LEFT);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);

        icon = new PressableIcon(this, context);
        // Id 50 is what the label's RIGHT_OF rule refers to.
        icon.setId(50);
        icon.setLayoutParams(layoutParam);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        icon.setLayoutParams(layoutParam);

        addView(icon);

        // label - same layer
        layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParam.addRule(RelativeLayout.RIGHT_OF, 50);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);

        label = new PressableLabel(this, context);
        label.setTypeface(FontConfig.getTypeface(0));     // thin font
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        label.setLayoutParams(layoutParam);

        // Caps the label at 100 dp so a long text cannot grow past that width.
        label.setMaxWidth(ScreenUtil.scaleDpToPixels(100.0f));

        addView(label);
    }

    public final ImageView getIcon() {
        return icon;
    }

    public final void setPressListener(PressCallback listener) {
        this.pressListener = listener;
    }

    public final TextView getLabel() {
        return label;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;

        if(pressed) {
            drawableState = super.onCreateDrawableState(extraSpace + 1);

            mergeDrawableStates(drawableState, PRESSED_STATE_SET);
        }
        else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return super.onInterceptHoverEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Any listener passed here is dropped, so no outside listener can consume touches before
     * onTouchEvent.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // disabled - use local listener instead
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = false;

        // Without a press listener every event returns false, so the view neither consumes the
        // touch nor shows the pressed state.
        if(pressListener != null) {
            // getAction also carries pointer-index bits, so secondary-pointer events match no case
            // and are ignored.
            final int action = event.getAction();

            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    updatePressed(true);
                    pressListener.onPress();
                    // Consuming ACTION_DOWN makes this view the target for the rest of the
                    // gesture, so the matching UP or CANCEL reaches it.
                    processed = true;
                    break;

                case MotionEvent.ACTION_UP:
                // CANCEL is handled like UP, so the pressed look and the callback are cleared when
                // a parent takes over the gesture.
                case MotionEvent.ACTION_CANCEL:
                    updatePressed(false);
                    pressListener.onRelease();
                    processed = true;
                    break;
            }
        }

        return processed;
    }
}
