/*
 * Shows one skin with Spanish section labels. It loads the image given in the image extra and
 * scrapes the description from the page given in the link extra. The boom menu saves the currently
 * displayed image as a timestamped PNG on external storage and shares it through a FileProvider
 * URI. The ad setup, bitmap capture and share flow match EnglishCharacters. The differences are
 * the extra keys, the labels rewritten in the fetched text and the log line.
 */
package cyvinor.codroid.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jsoup.Jsoup;

public class EspanolCharacter extends AppCompatActivity {
    BoomMenuButton boomMenuButton;
    ImageView userImage;
    TextView detail;
    private InterstitialAd interstitial;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espanol_character);

        // Ad setup errors are caught and dropped so the views below are still bound.
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();


            interstitial = new InterstitialAd(this);
            // Insert the Ad Unit ID
            interstitial.setAdUnitId(Constant.INTRESTITIAL_AD_PUB_ID);
            interstitial.loadAd(adRequest);

            // Shows the interstitial as soon as it has loaded; a load failure is not handled.
            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (interstitial.isLoaded())
                    {  interstitial.show();  }

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }
            });
        } catch (Exception e) { }

        boomMenuButton = findViewById(R.id.bmb);
        userImage = findViewById(R.id.userImage);
        detail = findViewById(R.id.detail);

        // Reads the keys "image" and "link", not the user_image and user_link keys that
        // EnglishCharacterList sends; a null link makes the Jsoup fetch fail.
        String imageUrl = getIntent().getStringExtra("image");
        String link = getIntent().getStringExtra("link");
        new getDetails(imageUrl, link).execute();

        // Builder order sets the click index: More is 0 and Twitter is 4, matching the switch in
        // onClicked.
        boomMenuButton.addBuilder(new TextInsideCircleButton.Builder().normalText("More").normalImageRes(R.drawable.ic_more));
        boomMenuButton.addBuilder(new TextInsideCircleButton.Builder().normalText("WhatsApp").normalImageRes(R.drawable.ic_whatsapp));
        boomMenuButton.addBuilder(new TextInsideCircleButton.Builder().normalText("Facebook").normalImageRes(R.drawable.ic_facebook));
        boomMenuButton.addBuilder(new TextInsideCircleButton.Builder().normalText("Instagram").normalImageRes(R.drawable.ic_insta));
        boomMenuButton.addBuilder(new
                TextInsideCircleButton.Builder().normalText("Twitter").normalImageRes(R.drawable.ic_twitter));
        boomMenuButton.setOnBoomListener(new OnBoomListener() {

            public void onClicked(int index, BoomButton boomButton) {
                File sdCardDirectory = Environment.getExternalStorageDirectory();
                // The file name is the current millisecond count plus ".png", so each successful
                // click leaves a new file in the storage root.
                String name = System.currentTimeMillis() + ".png";
                File image = new File(sdCardDirectory, name);
                // The bitmap is drawn from the view as it appears now, at the view's current width
                // and height.
                Bitmap bitmap = getBitmapFromView(userImage);
                // A write failure is logged and nothing is shared.
                try {
                    FileOutputStream outStream = new FileOutputStream(image);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (Exception e) {

                    e.printStackTrace();
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The receiver gets temporary read access to the content URI through this flag.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // getUriForFile needs a FileProvider declared with the package name as its
                // authority, and a path entry that covers this directory.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(EspanolCharacter.this, getPackageName(), image));
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this App From https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("image/*");
                switch (index) {
                    case 0:
                        startActivity(Intent.createChooser(shareIntent, "Share image File"));
                        break;
                    case 1:
                        shareIntent.setPackage("com.whatsapp");
                        startActivity(Intent.createChooser(shareIntent, "Send via Whatsapp"));
                        break;
                    case 2:
                        shareIntent.setPackage("com.facebook.katana");
                        startActivity(Intent.createChooser(shareIntent, "Share via Facebook"));
                        break;
                    case 3:
                        shareIntent.setPackage("com.instagram.android");
                        startActivity(Intent.createChooser(shareIntent, "Share via Instagram"));
                        break;
                    case 4:
                        shareIntent.setPackage("com.twitter.android");
                        startActivity(Intent.createChooser(shareIntent, "Share via Twitter"));
                        break;
                }
            }

            public void onBackgroundClick() {
            }

            public void onBoomWillHide() {
            }

            public void onBoomDidHide() {
            }

            public void onBoomWillShow() {
            }

            public void onBoomDidShow() {
            }
        });
    }

    /**
     * Draws the background, or plain white when there is none, and then the view itself into a
     * bitmap the size of the view.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // Gives the PNG an opaque white base where the image is transparent.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Loads the Spanish description text in the background, then sets both the text and the image
     * on the UI thread.
     */
    private class getDetails extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;
        String imgurl;
        String linkurl;

        getDetails(String imgurl, String linkurl) {
            this.imgurl = imgurl;
            this.linkurl = linkurl;
        }

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(EspanolCharacter.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            super.onPreExecute();
        }

        protected String doInBackground(Void... voids) {
            String des = "";
            try {
                // All .ficha-arma text comes back as one whitespace-collapsed string, so the label
                // replacements below are what split it into sections.
                des = Jsoup.connect(linkurl).get().select(".ficha-arma").text();

                if (des.contains("¿CÓMO CONSEGUIRLA?")) {
                    // Only one line break goes before this label, against two before the
                    // description label. For example, "X ¿CÓMO CONSEGUIRLA? Y" becomes "X \n¿CÓMO
                    // CONSEGUIRLA? : Y".
                    des = des.replace("¿CÓMO CONSEGUIRLA?","\n¿CÓMO CONSEGUIRLA? : ");
                }
                if (des.contains("DESCRIPCIÓN:")) {
                    // The description label gets a blank line before it and a space after the
                    // colon.
                    des = des.replace("DESCRIPCIÓN:","\n\nDESCRIPCIÓN: ");
                }
                // Log the first sentence, or the whole text when it has no period
                int dot = des.indexOf(".");
                Log.e("Manipulate String ", dot >= 0 ? des.substring(0, dot) : des);

            } catch (IOException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
            // On an IOException before the first assignment this returns "", and the detail text
            // is set empty.
            return des;
        }

        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            // Glide loads the image from the intent URL whether or not the text fetch succeeded.
            Glide.with(EspanolCharacter.this).load(imgurl).into(userImage);
            detail.setText(s);
            super.onPostExecute(s);
        }
    }
}
