package cyvinor.codroid.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import site.SiteServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helper for the screen tests: the site stand-in serves the pages that a test lays out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class SiteTest {
    static final String PICTURE = "http://apps.b-cdn.net/skins/imagenes/knight.png";
    /** The colour of the red knight that the site serves as each picture. */
    private static final int RED = 0xFFD32F2F;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SiteServer site;
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void startSite() throws IOException {
        site = new SiteServer(folder.getRoot(), 0);
        site.proxyThisJvm();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopSite() {
        site.stop();
        Glide.tearDown();
    }

    /** Lays out the page that the site answers for this URL. */
    void page(String url, String html) throws IOException {
        File page = file(url.endsWith("/") ? url + "index.html" : url);
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), html.getBytes(StandardCharsets.UTF_8));
    }

    /** Lays out a picture at this URL. */
    void picture(String url) throws IOException {
        File picture = file(url);
        picture.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/site/apps.b-cdn.net/skins/imagenes/red-knight.png"), picture.toPath());
    }

    private File file(String url) {
        return new File(folder.getRoot(), url.substring("http://".length()));
    }

    /** Opens the activity and lets its page fetch finish. */
    <T extends Activity> T open(Class<T> activity, Intent intent) {
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        background.runAll();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return opened;
    }

    /** Waits for Glide to show the served picture, not a placeholder, in the view. */
    static void awaitPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && centre(view) != RED; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(RED, centre(view));
    }

    private static int centre(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
