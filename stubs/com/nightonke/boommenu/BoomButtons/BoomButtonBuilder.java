// Replacement for the boom-menu library (not served): the text and image of one menu button.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public abstract class BoomButtonBuilder {
    String normalText;
    int normalImageRes;

    public abstract BoomButton build(Context context);
}
