package cyvinor.codroid.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends SiteTest {
    /**
     * Entry i is the package expected from menu button i; the null first entry means that button
     * sends to no fixed package.
     */
    private static final String[] APPS = {null, "com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.twitter.android"};

    /** FileProvider keeps the storage folder of an earlier test; each test has its own. */
    @After
    public void forgetProviderRoots() throws Exception {
        // Reads a private field of the support library by reflection; if that field is renamed,
        // getDeclaredField throws and every test fails in teardown.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Taps each of the five menu buttons and checks what is shared. */
    private static void assertEachButtonSharesSnapshot(Activity screen) throws Exception {
        for (int index = 0; index < APPS.length; index++) {
            screen.findViewById(R.id.bmb).performClick();
            // Child 0 of the dialog's content is the button column the menu set, and its children
            // are the buttons in the order their builders were added.
            ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            ((ViewGroup) menu.getChildAt(0)).getChildAt(index).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // getNextStartedActivity removes what it returns, so each pass sees only the intent
            // from its own tap.
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("image/*", share.getType());
            assertEquals(APPS[index], share.getPackage());
            assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals("Download this App From https://play.google.com/store/apps/details?id=cyvinor.codroid.com",
                    share.getStringExtra(Intent.EXTRA_TEXT));

            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            assertEquals("cyvinor.codroid.com", stream.getAuthority());
            // Expects the URI's last segment to name a file directly in the external storage
            // folder.
            File written = new File(Environment.getExternalStorageDirectory(), stream.getLastPathSegment());
            byte[] snapshot = Files.readAllBytes(written.toPath());
            // These are the first four bytes of the PNG signature.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(snapshot, 4));
            try (InputStream shared = screen.getContentResolver().openInputStream(stream)) {
                assertArrayEquals(snapshot, shared.readAllBytes());
            }
        }
    }

    @Test
    public void englishMenuSharesSnapshot() throws Exception {
        // The two screens read the picture and the link from differently named extras.
        assertEachButtonSharesSnapshot(open(EnglishCharacters.class, new Intent()
                .putExtra("user_image", PICTURE).putExtra("user_link", "http://defortnite.es/skin.php")));
    }

    @Test
    public void spanishMenuSharesSnapshot() throws Exception {
        assertEachButtonSharesSnapshot(open(EspanolCharacter.class, new Intent()
                .putExtra("image", PICTURE).putExtra("link", "http://skins.example/skin.php")));
    }
}
