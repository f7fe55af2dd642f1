// Replacement for the boom-menu library (not served): one menu button, its image above its text.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BoomButton extends LinearLayout {

    BoomButton(Context context, BoomButtonBuilder builder) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(24, 16, 24, 16);
        ImageView image = new ImageView(context);
        image.setImageResource(builder.normalImageRes);
        TextView text = new TextView(context);
        text.setText(builder.normalText);
        addView(image);
        addView(text);
    }
}
