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
    private static final String ENGLISH_LIST = "http://defortnite.es/app-android/skins/ing/";
    private static final String SPANISH_LIST = "http://skins.example/app-android/skins/esp/";

    /** A logo, an image off the CDN path and a link that is not skin.php around two skins. */
    private static String listPage(String cdn) {
        return "<div class=android-list><a href=index.html><img src=" + cdn + "/skins/imagenes/app/logo-skins-ing.png></a>"
                + "<a href=skin.php?id=1><img src=" + cdn + "/skins/imagenes/knight.png></a>"
                + "<a href=skin.php?id=5><img src=http://other.example/skins/ad.png></a>"
                + "<a href=news.php?id=6><img src=" + cdn + "/skins/imagenes/news.png></a>"
                + "<a href=SKIN.PHP?id=2><img src=" + cdn.toUpperCase() + "/skins/imagenes/Pirata.png></a></div>";
    }

    private RecyclerView grid(Class<? extends Activity> list) {
        RecyclerView grid = open(list, new Intent()).findViewById(R.id.charList);
        grid.measure(0, 0);
        grid.layout(0, 0, 640, 800);
        return grid;
    }

    private static Intent tap(RecyclerView grid, int position) {
        grid.getChildAt(position).performClick();
        return shadowOf((Activity) grid.getContext()).getNextStartedActivity();
    }

    @Test
    public void englishGridShowsTheSkinsOnly() throws Exception {
        page(ENGLISH_LIST, listPage("http://apps.b-cdn.net"));
        RecyclerView grid = grid(EnglishCharacterList.class);
        assertEquals(2, grid.getAdapter().getItemCount());
        awaitPicture((ImageView) grid.getChildAt(0));
    }

    @Test
    public void spanishGridShowsTheSkinsOnly() throws Exception {
        page(SPANISH_LIST, listPage("http://cdn.example"));
        picture("http://cdn.example/skins/imagenes/knight.png");
        RecyclerView grid = grid(EspanolCharacterList.class);
        assertEquals(2, grid.getAdapter().getItemCount());
        awaitPicture((ImageView) grid.getChildAt(0));
    }

    @Test
    public void englishTapOpensDetailWithPictureAndLink() throws Exception {
        page(ENGLISH_LIST, listPage("http://apps.b-cdn.net"));
        RecyclerView grid = grid(EnglishCharacterList.class);
        Intent first = tap(grid, 0);
        assertEquals(EnglishCharacters.class.getName(), first.getComponent().getClassName());
        assertEquals(PICTURE, first.getStringExtra("user_image"));
        assertEquals(ENGLISH_LIST + "skin.php?id=1", first.getStringExtra("user_link"));
        Intent second = tap(grid, 1);
        assertEquals("HTTP://APPS.B-CDN.NET/skins/imagenes/Pirata.png", second.getStringExtra("user_image"));
        assertEquals(ENGLISH_LIST + "SKIN.PHP?id=2", second.getStringExtra("user_link"));
    }

    @Test
    public void spanishTapOpensDetailWithPictureAndLink() throws Exception {
        page(SPANISH_LIST, listPage("http://cdn.example"));
        Intent first = tap(grid(EspanolCharacterList.class), 0);
        assertEquals(EspanolCharacter.class.getName(), first.getComponent().getClassName());
        assertEquals("http://cdn.example/skins/imagenes/knight.png", first.getStringExtra("image"));
        assertEquals(SPANISH_LIST + "skin.php?id=1", first.getStringExtra("link"));
    }

    private Activity detail(Class<? extends Activity> screen, String image, String link, String url) {
        return open(screen, new Intent().putExtra(image, PICTURE).putExtra(link, url));
    }

    @Test
    public void englishDetailSetsHeadingsApartAndShowsPicture() throws Exception {
        page(ENGLISH_LIST + "skin.php?id=1", "<h1>Other</h1><div class=ficha-arma><h1>Red Knight</h1>"
                + "<p>HOW TO GET IT? Buy it.</p><p>DESCRIPTION: A knight.</p></div>");
        Activity screen = detail(EnglishCharacters.class, "user_image", "user_link", ENGLISH_LIST + "skin.php?id=1");
        assertEquals("Red Knight \n\nHOW TO GET IT :  Buy it. \n\nDESCRIPTION:  A knight.",
                ((TextView) screen.findViewById(R.id.detail)).getText().toString());
        awaitPicture(screen.findViewById(R.id.userImage));
    }

    @Test
    public void spanishDetailSetsHeadingsApartAndShowsPicture() throws Exception {
        page(SPANISH_LIST + "skin.php?id=1", "<meta charset=utf-8><div class=ficha-arma><h1>Pirata</h1>"
                + "<p>¿CÓMO CONSEGUIRLA? Cómprala.</p><p>DESCRIPCIÓN: Una pirata.</p></div>");
        Activity screen = detail(EspanolCharacter.class, "image", "link", SPANISH_LIST + "skin.php?id=1");
        assertEquals("Pirata \n¿CÓMO CONSEGUIRLA? :  Cómprala. \n\nDESCRIPCIÓN:  Una pirata.",
                ((TextView) screen.findViewById(R.id.detail)).getText().toString());
        awaitPicture(screen.findViewById(R.id.userImage));
    }

    private static void assertLoadingGone() {
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedListPagesGiveEmptyGrids() {
        assertEquals(0, grid(EnglishCharacterList.class).getAdapter().getItemCount());
        assertLoadingGone();
        assertEquals(0, grid(EspanolCharacterList.class).getAdapter().getItemCount());
        assertLoadingGone();
    }

    @Test
    public void failedSkinPagesGiveBlankText() {
        Activity english = detail(EnglishCharacters.class, "user_image", "user_link", ENGLISH_LIST + "skin.php?id=3");
        assertEquals("", ((TextView) english.findViewById(R.id.detail)).getText().toString());
        assertLoadingGone();
        Activity spanish = detail(EspanolCharacter.class, "image", "link", SPANISH_LIST + "skin.php?id=3");
        assertEquals("", ((TextView) spanish.findViewById(R.id.detail)).getText().toString());
        assertLoadingGone();
    }
}
