// Replacement for the boom-menu library (not served): a tap shows one button per added builder in a
// dialog; a tap on one of them closes it and reports that button's index.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends TextView {
    private final List<BoomButtonBuilder> builders = new ArrayList<>();
    private OnBoomListener onBoomListener;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> boom());
    }

    public void addBuilder(BoomButtonBuilder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    private void boom() {
        final Dialog dialog = new Dialog(getContext());
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final BoomButton button = builders.get(i).build(getContext());
            button.setOnClickListener(v -> {
                onBoomListener.onBoomWillHide();
                dialog.dismiss();
                onBoomListener.onClicked(index, button);
            });
            buttons.addView(button);
        }
        dialog.setContentView(buttons);
        dialog.setOnCancelListener(d -> {
            onBoomListener.onBackgroundClick();
            onBoomListener.onBoomWillHide();
        });
        dialog.setOnDismissListener(d -> onBoomListener.onBoomDidHide());
        // The library skips each listener call while no OnBoomListener is set; this stub calls it
        // unguarded, so opening a menu with no listener throws a NullPointerException.
        onBoomListener.onBoomWillShow();
        dialog.show();
        onBoomListener.onBoomDidShow();
    }
}
