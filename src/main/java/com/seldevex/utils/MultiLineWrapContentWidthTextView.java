/*
 * A TextView that, when given an AT_MOST width, measures a second time with the width of its
 * widest laid-out line plus padding, so wrapped text does not stretch to the full space offered.
 * The line widths come from the layout of an earlier pass.
 */
package com.seldevex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class MultiLineWrapContentWidthTextView extends TextView {

    public MultiLineWrapContentWidthTextView(final Context context) {
        super(context);
    }

    public MultiLineWrapContentWidthTextView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineWrapContentWidthTextView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Only AT_MOST is narrowed; EXACTLY and UNSPECIFIED specs go straight to the normal
        // measure.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            final Layout layout = getLayout();
            // getLayout() returns null until the text has been laid out once, so the first pass
            // falls through to the normal measure.
            if (layout != null) {
                // Shrink the width to the widest line instead of the full available width
                final int width = (int) Math.ceil(getMaxLineWidth(layout)) + getTotalPaddingLeft() + getTotalPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the widest line, or 0 when the layout has no lines.
     */
    private float getMaxLineWidth(final Layout layout) {
        float max_width = 0.0f;
        final int lines = layout.getLineCount();
        for (int i = 0; i < lines; i++) {
            if (layout.getLineWidth(i) > max_width) {
                max_width = layout.getLineWidth(i);
            }
        }
        return max_width;
    }
}
