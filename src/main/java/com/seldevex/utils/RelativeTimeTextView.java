/*
 * A TextView whose text is a timestamp shown relative to now, with minutes as the smallest unit.
 * The text is computed once per setReferenceTime call and does not refresh itself, so a caller
 * must call it again to update the text.
 */
package com.seldevex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a time relative to now, e.g. "5 minutes ago".
 */
@SuppressLint("AppCompatCustomView")
public class RelativeTimeTextView extends TextView {

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReferenceTime(long referenceTime) {
        setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
    }
}
