/*
 * Checks that the manifest's launcher activity is LanguageSelection, that it shows both language
 * buttons, and that each button starts its own list screen. Taps go through a helper that builds a
 * fresh activity each time and reads back the intent Robolectric recorded, since no activity is
 * really started.
 */
package cyvinor.codroid.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionTest {

    @Test
    public void launcherIsLanguageSelectionWithBothButtonsShown() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity, so
        // the next line would then fail with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LanguageSelection.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LanguageSelection.class).setup().get();
        assertTrue(activity.findViewById(R.id.langEnglish).isShown());
        assertTrue(activity.findViewById(R.id.langOther).isShown());
    }

    @Test
    public void englishButtonOpensEnglishList() {
        assertEquals(EnglishCharacterList.class.getName(), tap(R.id.langEnglish));
    }

    @Test
    public void otherButtonOpensSpanishList() {
        assertEquals(EspanolCharacterList.class.getName(), tap(R.id.langOther));
    }

    private static String tap(int button) {
        Activity activity = Robolectric.buildActivity(LanguageSelection.class).setup().get();
        activity.findViewById(button).performClick();
        // Pops the recorded intent, which is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
