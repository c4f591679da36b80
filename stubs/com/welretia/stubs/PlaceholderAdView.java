package com.welretia.stubs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Placeholder shown by the ad network stand-ins in place of a real ad: one solid colour saying
 * "Ad", with a "Skip" button in its top corner.
 */
public class PlaceholderAdView extends FrameLayout {
    public final Button skip;

    public PlaceholderAdView(Context context, int colour) {
        super(context);
        setBackgroundColor(colour);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(48);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        skip = new Button(context);
        skip.setText("Skip");
        addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }
}
