/*
 * Scrapes a skin listing page and shows the skin images in a two-column grid; tapping an image
 * opens EnglishCharacters with that image's URL and its detail-page URL. onCreate sets up a banner
 * and an interstitial, configures the grid, then starts getCharacterList. That task shows a
 * progress dialog, parses the page on a background thread, and in onPostExecute hands the list to
 * CharacterAdapter. The adapter loads each image with Glide and builds the click intent.
 */
package cyvinor.codroid.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EnglishCharacterList extends AppCompatActivity {
    RecyclerView charList;
    private InterstitialAd interstitial;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_character_list);

        // Any exception during ad setup is swallowed, so the grid setup below still runs when ads
        // fail.
        try {

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Constant.BANNER_AD_PUB_ID);
            RelativeLayout layout = findViewById(R.id.adView);
            layout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

            // Prepare the interstitial ad
            interstitial = new InterstitialAd(this);
            // Insert the Ad Unit ID
            interstitial.setAdUnitId(Constant.INTRESTITIAL_AD_PUB_ID);

            // The same AdRequest instance serves both the banner and the interstitial.
            interstitial.loadAd(adRequest);

            // The interstitial is shown as soon as it loads, with no user action; a failed load
            // does nothing.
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


            setTitle("English");
            charList = findViewById(R.id.charList);
            // Two cells per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            charList.setLayoutManager(gridLayoutManager);
            charList.setItemAnimator(new DefaultItemAnimator());

            // The grid has no adapter until onPostExecute runs, so it stays empty while the page
            // loads.
            new getCharacterList().execute();


    }


    private class getCharacterList extends AsyncTask<Void, Void, ArrayList<ModelChar>> {
        ArrayList<ModelChar> imageList;
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            // The list is created on the UI thread before the background work starts, and
            // doInBackground returns it even after a failure.
            imageList = new ArrayList<>();
            progressDialog = new ProgressDialog(EnglishCharacterList.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            super.onPreExecute();
        }

        protected ArrayList<ModelChar> doInBackground(Void... voids) {
            try {
                // Only elements with the android-list class are searched, and img[src] keeps only
                // their images that have a src attribute.
                Elements els = Jsoup.connect("http://defortnite.es/app-android/skins/ing/")
                        .get()
                        .select(".android-list");
                Elements images = els.select("img[src]");

                for (int i = 0; i < images.size(); i++) {
                    // Each image is paired with the link that encloses it; an image outside a link
                    // is skipped.
                    Element link = images.get(i).closest("a[href]");
                    // All three tests compare lowercased text, so case does not matter. The image
                    // must not be the listing logo, must be served from the skins CDN path, and
                    // must sit in a link whose href contains skin.php. For example, a CDN image
                    // inside href "skin.php?id=5" is kept, and the same image inside "index.php"
                    // is skipped.
                    if (link != null && !images.get(i).attr("src").toLowerCase().contains("http://apps.b-cdn.net/skins/imagenes/app/logo-skins-ing.png".toLowerCase())
                            && images.get(i).attr("src").toLowerCase().contains("http://apps.b-cdn.net/skins")
                            && link.attr("href").toLowerCase().contains("skin.php")) {
                        ModelChar mc = new ModelChar();
                        mc.setImage(images.get(i).attr("src"));
                        // The href is appended to the listing URL unchanged, so "skin.php?id=5"
                        // becomes the listing URL followed by "skin.php?id=5".
                        mc.setUrl("http://defortnite.es/app-android/skins/ing/".concat(link.attr("href")));
                        imageList.add(mc);

                    }
                }
            } catch (IOException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
            // After an IOException this holds whatever was added before the failure, possibly
            // nothing, so the grid just shows fewer or no cells.
            return imageList;
        }

        protected void onPostExecute(ArrayList<ModelChar> modelCharArrayList) {
            progressDialog.dismiss();
            CharacterAdapter mAdapter = new CharacterAdapter(modelCharArrayList);
            charList.setAdapter(mAdapter);
            super.onPostExecute(modelCharArrayList);
        }
    }

    /**
     * Backs the grid with a fixed list passed in at construction; each cell shows one image and
     * opens the detail screen when tapped.
     */
    public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;

            public MyViewHolder(View view) {
                super(view);

                imageView = view.findViewById(R.id.charcter);


            }
        }

        private List<ModelChar> characterList;

        @Override
        public CharacterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.movie_list_row, parent, false);

            return new CharacterAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CharacterAdapter.MyViewHolder holder, int position) {
            // The position indexes straight into the list given to the constructor.
            final ModelChar character = characterList.get(position);
            Glide.with(EnglishCharacterList.this).load(character.getImage()).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(EnglishCharacterList.this, EnglishCharacters.class);
                    // These extra keys must match the ones EnglishCharacters reads in onCreate.
                    i.putExtra("user_image", character.getImage());
                    i.putExtra("user_link", character.getUrl());
                    startActivity(i);
                }
            });

        }

        @Override
        public int getItemCount() {
            return characterList.size();
        }

        public CharacterAdapter(List<ModelChar> characterList) {
            this.characterList = characterList;
        }
    }
}
