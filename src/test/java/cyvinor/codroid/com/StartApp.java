package cyvinor.codroid.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import site.SiteServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host, Robolectric (not a test; the plain test command leaves it out):
 * serves stubs/site through the site stand-in, opens the manifest's launcher activity, taps the
 * views whose ids -Dtaps names in order (the first of each), and writes what the screen shows to
 * target/screen.png. Run: mvn test -Dtest=StartApp [-Dtaps=langEnglish,charcter]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        new SiteServer(new File("stubs/site"), 0).proxyThisJvm();
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = show(intent, background);
        for (String id : System.getProperty("taps", "").split(",")) {
            if (!id.isEmpty()) {
                activity.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName())).performClick();
                activity = show(shadowOf(activity).getNextStartedActivity(), background);
            }
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens the activity, lets its page fetches finish and gives Glide time to show pictures. */
    private static Activity show(Intent intent, PausedExecutorService background) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        background.runAll();
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return activity;
    }
}
