/*
 * Drives both language versions of the list and detail screens against pages that SiteTest writes
 * to a temporary folder and serves over HTTP. The list tests write one page with six images, lay
 * the grid out, and check which items remain and what each tap starts. The detail tests check the
 * text built from a .ficha-arma block and the picture shown. The last two tests write no page, so
 * every fetch gets a 404.
 */
package cyvinor.codroid.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkinScreensTest extends SiteTest {
    /**
     * Both end in a slash, so page() writes them as index.html, and the expected detail links are
     * this folder plus the href.
     */
    private static final String ENGLISH_LIST = "http://defortnite.es/app-android/skins/ing/";
    private static final String SPANISH_LIST = "http://skins.example/app-android/skins/esp/";
    private static final String ENGLISH_CDN = "http://apps.b-cdn.net";
    private static final String SPANISH_CDN = "http://cdn.example";

    /** Opens a list whose page has a logo, an image without a link, an image off the CDN path and a link that is not skin.php around two skins. */
    private RecyclerView grid(Class<? extends Activity> list, String url, String cdn) throws IOException {
        // Of the six images, only knight and Pirata should become items; the others have no link,
        // sit off the CDN, or link to index.html or news.php. Pirata's upper-case href and CDN
        // make the expected matching ignore case.
        page(url, "<div class=android-list><a href=index.html><img src=" + cdn + "/skins/imagenes/app/logo-skins-ing.png></a>"
                + "<img src=" + cdn + "/skins/imagenes/banner.png>"
                + "<a href=skin.php?id=1><img src=" + cdn + "/skins/imagenes/knight.png></a>"
                + "<a href=skin.php?id=5><img src=http://other.example/skins/ad.png></a>"
                + "<a href=news.php?id=6><img src=" + cdn + "/skins/imagenes/news.png></a>"
                + "<a href=SKIN.PHP?id=2><img src=" + cdn.toUpperCase() + "/skins/imagenes/Pirata.png></a></div>");
        // Only the knight picture exists, so the first item is the one checked for a loaded
        // picture.
        picture(cdn + "/skins/imagenes/knight.png");
        return grid(list);
    }

    private RecyclerView grid(Class<? extends Activity> list) {
        RecyclerView grid = open(list, new Intent()).findViewById(R.id.charList);
        // Without measure and layout the RecyclerView creates no children, so getChildAt would
        // give null to the tests that tap or inspect items.
        grid.measure(0, 0);
        grid.layout(0, 0, 640, 800);
        return grid;
    }

    private static void assertShowsTheSkinsOnly(RecyclerView grid) throws InterruptedException {
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 0 is the knight item, whose root view the test expects to be an ImageView.
        awaitPicture((ImageView) grid.getChildAt(0));
    }

    @Test
    public void englishGridShowsTheSkinsOnly() throws Exception {
        assertShowsTheSkinsOnly(grid(EnglishCharacterList.class, ENGLISH_LIST, ENGLISH_CDN));
    }

    @Test
    public void spanishGridShowsTheSkinsOnly() throws Exception {
        assertShowsTheSkinsOnly(grid(EspanolCharacterList.class, SPANISH_LIST, SPANISH_CDN));
    }

    /** Taps both skins: each opens the detail screen with its picture and the list folder plus its href. */
    private void assertTapsOpen(Class<? extends Activity> listScreen, String list, String cdn,
                                Class<? extends Activity> detail, String image, String link) throws IOException {
        RecyclerView grid = grid(listScreen, list, cdn);
        String[][] skins = {{cdn + "/skins/imagenes/knight.png", "skin.php?id=1"},
                {cdn.toUpperCase() + "/skins/imagenes/Pirata.png", "SKIN.PHP?id=2"}};
        for (int i = 0; i < skins.length; i++) {
            grid.getChildAt(i).performClick();
            Intent started = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
            assertEquals(detail.getName(), started.getComponent().getClassName());
            assertEquals(skins[i][0], started.getStringExtra(image));
            // The expected link is plain concatenation, for example ENGLISH_LIST followed by
            // skin.php?id=1, with the href's case kept.
            assertEquals(list + skins[i][1], started.getStringExtra(link));
        }
    }

    @Test
    public void englishTapOpensDetailWithPictureAndLink() throws Exception {
        assertTapsOpen(EnglishCharacterList.class, ENGLISH_LIST, ENGLISH_CDN, EnglishCharacters.class,
                "user_image", "user_link");
    }

    @Test
    public void spanishTapOpensDetailWithPictureAndLink() throws Exception {
        assertTapsOpen(EspanolCharacterList.class, SPANISH_LIST, SPANISH_CDN, EspanolCharacter.class,
                "image", "link");
    }

    private Activity detail(Class<? extends Activity> screen, String image, String link, String url) {
        return open(screen, new Intent().putExtra(image, PICTURE).putExtra(link, url));
    }

    private static String text(Activity screen) {
        return ((TextView) screen.findViewById(R.id.detail)).getText().toString();
    }

    /** Opens a detail screen on a skin page whose .ficha-arma holds the body. */
    private void assertDetailShows(Class<? extends Activity> screen, String image, String link, String list,
                                   String body, String expected) throws Exception {
        // The query becomes part of the file name, so this file answers only skin.php?id=1; the h1
        // outside .ficha-arma must not reach the text.
        page(list + "skin.php?id=1", "<meta charset=utf-8><h1>Other</h1><div class=ficha-arma>" + body + "</div>");
        picture(PICTURE);
        Activity opened = detail(screen, image, link, list + "skin.php?id=1");
        assertEquals(expected, text(opened));
        awaitPicture(opened.findViewById(R.id.userImage));
    }

    @Test
    public void englishDetailSetsHeadingsApartAndShowsPicture() throws Exception {
        // The expected text is the h1 followed by a space and a blank line. The question mark
        // after the heading becomes " : ", and two spaces come before each answer.
        assertDetailShows(EnglishCharacters.class, "user_image", "user_link", ENGLISH_LIST,
                "<h1>Red Knight</h1><p>HOW TO GET IT? Buy it.</p><p>DESCRIPTION: A knight.</p>",
                "Red Knight \n\nHOW TO GET IT :  Buy it. \n\nDESCRIPTION:  A knight.");
    }

    @Test
    public void spanishDetailSetsHeadingsApartAndShowsPicture() throws Exception {
        // The Spanish text differs: one newline after the title, the question mark kept with " : "
        // added after it, and still a blank line before DESCRIPCIÓN.
        assertDetailShows(EspanolCharacter.class, "image", "link", SPANISH_LIST,
                "<h1>Pirata</h1><p>¿CÓMO CONSEGUIRLA? Cómprala.</p><p>DESCRIPCIÓN: Una pirata.</p>",
                "Pirata \n¿CÓMO CONSEGUIRLA? :  Cómprala. \n\nDESCRIPCIÓN:  Una pirata.");
    }

    private static void assertLoadingGone() {
        // Treats the latest dialog shown as the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedListPagesGiveEmptyGrids() {
        // No page is written, so the list fetch gets a 404; the grid must stay empty and the
        // loading dialog must be closed.
        assertEquals(0, grid(EnglishCharacterList.class).getAdapter().getItemCount());
        assertLoadingGone();
        assertEquals(0, grid(EspanolCharacterList.class).getAdapter().getItemCount());
        assertLoadingGone();
    }

    @Test
    public void failedSkinPagesGiveBlankText() {
        // id=3 has no file, so the server answers 404 and the text must stay empty.
        assertEquals("", text(detail(EnglishCharacters.class, "user_image", "user_link", ENGLISH_LIST + "skin.php?id=3")));
        assertLoadingGone();
        assertEquals("", text(detail(EspanolCharacter.class, "image", "link", SPANISH_LIST + "skin.php?id=3")));
        assertLoadingGone();
    }
}
