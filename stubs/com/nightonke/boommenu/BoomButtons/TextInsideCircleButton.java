// Replacement for the boom-menu library (not served): the button kind that the screens add.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public class TextInsideCircleButton extends BoomButton {

    TextInsideCircleButton(Context context, Builder builder) {
        super(context, builder);
    }

    public static class Builder extends BoomButtonBuilder {

        public Builder normalText(String normalText) {
            this.normalText = normalText;
            return this;
        }

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        @Override
        public BoomButton build(Context context) {
            // Gives BoomButton's plain image-above-text layout, unlike the library, whose button
            // is a circle.
            return new TextInsideCircleButton(context, this);
        }
    }
}
