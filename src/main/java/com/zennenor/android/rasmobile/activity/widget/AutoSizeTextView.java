package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/***********************************
 * AutoSizeTextView for narrow layout
 * - TextView 와 거의 동일
 * - muliple line 기능과 font-size auto-fit 기능 추가
 * ****************************** */
public final class AutoSizeTextView extends TextView {
    private float lineSpacingExtra;             // Line 사이 여백
    private float lineSpacingMultiplier;        // Line 별 여백 배수
    private boolean addEllipsis;                // Line overflow 시 ... 추가 여부
    private boolean needsRefit;                 // adjust 필요여부

    // ajusted size
    private float minTextSize;                  // minimum font size
    private float maxTextSize;                  // 상한 font size

    // basic(original size)
    private float originalTextSize;             // original font-size


    /**
     * The only public constructor. The private ones just forward, and all XML attributes are
     * dropped because TextView gets null attrs.
     */
    public AutoSizeTextView(Context context) {
        this(context, (byte)0);
    }

    private AutoSizeTextView(Context context, byte unused) {
        this(context, null);
    }

    private AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, null, 0);

        needsRefit = false;
        // The starting size for fitting, in pixels. setTextSize below replaces it.
        originalTextSize = getTextSize();
        // 0 means no upper cap on the starting size.
        maxTextSize = 0;
        // Shrinking stops at this floor, in pixels.
        minTextSize = 20;
        lineSpacingMultiplier = 1.0f;   // 초기값 - Line별 여백 배수
        lineSpacingExtra = 0.0f;        // 초기값 - Line 별 여백
        addEllipsis = true;             // Line overflow 시 -> ... 추가함
    }

    public final void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Resize the text size with default width and height
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, final int right, final int bottom) {
        // Refit only after a bounds change or a text/size change. Otherwise lay out as-is.
        if(changed || needsRefit) {
            // 글자 제약 영역을 설정
            int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int height = bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop();

            // 잘못된 경우 무시
            CharSequence text = getText();
            // Nothing to fit, so the current size is kept.
            if((text == null) || (text.length() == 0) || (width <= 0) || (height <= 0) || (originalTextSize == 0)) {
                super.onLayout(changed, left, top, right, bottom);
                return;
            }

            // Transformation(capital font, small font) -> layout 구성
            if(getTransformationMethod() != null) {
                // Measure the text as displayed, since e.g. an all-caps transformation changes its
                // width.
                text = getTransformationMethod().getTransformation(text, this);
            }

            // font size adjust
            TextPaint textPaint = getPaint();

            float size = textPaint.getTextSize();

            // original size 기반
            size = (maxTextSize > 0) ? Math.min(originalTextSize, maxTextSize) : originalTextSize;

            int modHeight;

            // -- adjust font size
            while(true) {
                // copy of the view's paint at the candidate size
                TextPaint sizedPaint = new TextPaint(textPaint);
                sizedPaint.setTextSize(size);

                StaticLayout layout = new StaticLayout(text, sizedPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);

                modHeight = layout.getHeight();

                if(modHeight <= height) {
                    break;      // 현재 font size 로 가능함
                }

                // need to re-adjust
                if(size > minTextSize) {
                    // Clamped so the last try is exactly minTextSize, which the == test below
                    // relies on.
                    size = Math.max(size - 2, minTextSize);
                    continue;
                }
                else {
                    // 최소 font size 도 처리가 안되는 상황임
                    break;
                }
            }

            // ellipsis 처리
            if(addEllipsis && (size == minTextSize) && (modHeight > height)) {
                textPaint = new TextPaint(textPaint);
                textPaint.setTextSize(size);

                StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);

                // Line 보다 글자가 긴 경우
                // character(s) erase 필요
                if(layout.getLineCount() > 0) {
                    // The line before the one cut by the bottom edge. If the first line is already
                    // cut, this is -1 and the text is cleared.
                    int lastLine = layout.getLineForVertical(height) - 1;
                    String elipsisText = "...";

                    if(lastLine < 0) {
                        setText("");
                    }
                    else {
                        int start = layout.getLineStart(lastLine);
                        int end = layout.getLineEnd(lastLine);
                        float lineWidth = layout.getLineWidth(lastLine);
                        float ellipsisWidth = textPaint.measureText(elipsisText);
                        boolean overFlow = (width < lineWidth + ellipsisWidth);

                        // line 범위 안에서의 조정 필요
                        while(overFlow) {
                            end--;
                            CharSequence lineText = text.subSequence(start, end + 1);

                            lineWidth = textPaint.measureText(lineText.toString());
                            overFlow = (width < lineWidth + ellipsisWidth);
                        }

                        // setText fires onTextChanged, which resets the size and flags a refit.
                        setText(text.subSequence(0, end) + elipsisText);
                    }
                }
            }

            // adjusted to 'size'
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // Keeps TextView's own layout spacing the same as the spacing used for measuring.
            setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

            // Cleared after setText above flagged a refit, so the truncated text is not fitted
            // again on this pass.
            needsRefit = false;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a real size change flags a refit.
        if((w != oldw) || (h != oldh)) {
            needsRefit = true;
        }
    }

    @Override
    protected final void onTextChanged(CharSequence text, int start, int before, int after) {
        // Any text change, including the ellipsis setText, restarts from the original size and
        // caps at it.
        needsRefit = true;

        if(originalTextSize > 0) {
            // super skips the override, so originalTextSize is kept.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            maxTextSize = originalTextSize;
        }
    }

    @Override
    public final void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Cached so the fitting layouts use the same spacing as the view.
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @Override
    public final void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize is in pixels, so originalTextSize is always pixels whatever unit was given.
        originalTextSize = getTextSize();
    }

    /**
     *
     * unit:
     * TypedValue.COMPLEX_UNIT_PX
     * TypedValue.COMPLEX_UNIT_SP
     * TypedValue.COMPLEX_UNIT_DIP
     *
     * size: 새로운 size
     */
    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        originalTextSize = getTextSize();
    }
}
