/*
 * Shows a two-column grid of images scraped from a web page, and opens a detail screen for
 * whichever image is tapped. onCreate places a banner ad, loads an interstitial ad that is shown
 * as soon as it arrives, and prepares the grid. It then starts the getCharacterList task. That
 * task fetches and parses the page off the main thread, pairs each qualifying image with its
 * enclosing link, and hands the list to CharacterAdapter in onPostExecute. Each tapped cell starts
 * EspanolCharacter with that item's image and link.
 */
package cyvinor.codroid.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EspanolCharacterList extends AppCompatActivity {
    RecyclerView charList;
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espanol_character_list);
        // All ad setup sits in one try block, so a failure there skips the rest of the ads but
        // still lets the grid and the download below run.
        try {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(Constant.BANNER_AD_PUB_ID);
            RelativeLayout adContainer = findViewById(R.id.adView);
            adContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(Constant.INTRESTITIAL_AD_PUB_ID);
            interstitial.loadAd(adRequest);
            // The listener is attached after loadAd, but loading completes asynchronously, so
            // onAdLoaded still reaches it and shows the ad the moment it is ready.
            interstitial.setAdListener(new AdListener() {
                //You can override other AdListener callback methods here if you need them.

                @Override
                public void onAdLoaded() {
                    //Check if interstitialAd has loaded successfully.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }catch (Exception e){

        }
        setTitle("Espanol");
        charList=findViewById(R.id.charList);
        // The layout manager is set before the task starts, because the adapter is only attached
        // later in onPostExecute.
        charList.setLayoutManager(new GridLayoutManager(EspanolCharacterList.this,2));
        charList.setItemAnimator(new DefaultItemAnimator());
        new getCharacterList().execute();

    }


    public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.MyViewHolder> {

        private List<ModelChar> characterList;

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            MyViewHolder(View view) {
                super(view);
                imageView=view.findViewById(R.id.charcter);

            }
        }


        public CharacterAdapter(List<ModelChar> characterList) {
            // Keeps the given list itself, so the grid shows exactly what the task returned.
            this.characterList = characterList;
        }

        @NonNull
        @Override
        public CharacterAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.movie_list_row, parent, false);

            return new CharacterAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CharacterAdapter.MyViewHolder holder, int position) {
            // Held final so the click listener below can capture it. Because the listener is
            // replaced on every bind, a recycled cell always opens the item it currently shows.
            final ModelChar character = characterList.get(position);
            // The loading drawable serves both as placeholder and as error image, so a failed
            // download looks the same as one still in progress.
            Glide.with(EspanolCharacterList.this)
                    .load(character.getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .centerInside()
                    )
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(EspanolCharacterList.this,EspanolCharacter.class);
                    // The detail screen receives the image address and the absolute page link
                    // under the keys "image" and "link".
                    intent.putExtra("image",character.getImage());
                    intent.putExtra("link",character.getUrl());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return characterList.size();
        }
    }
    private class getCharacterList extends AsyncTask<Void,Void,ArrayList<ModelChar>>{
        ArrayList<ModelChar> imageList;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            // Created on the main thread before the download, so an IOException still returns this
            // list, which may be empty and then produces an empty grid.
            imageList=new ArrayList<>();
            progressDialog=new ProgressDialog(EspanolCharacterList.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ModelChar> doInBackground(Void... params) {
            Document document= null;
            try {
                document = Jsoup.connect("http://skins.example/app-android/skins/esp/").get();
                // Only img tags with a src inside elements of class android-list are considered.
                Elements imageElement=document.select(".android-list");
                Elements img=imageElement.select("img[src]");
                for(int i=0;i<img.size();i++){
                    // Each image is paired with the link that encloses it; an image outside a link
                    // is skipped.
                    Element link=img.get(i).closest("a[href]");
                    // An image is kept only if all of these hold: it sits inside a link, its src
                    // (compared case-insensitively) is not the logo address, and its src contains
                    // the CDN prefix. Its link must also point to skin.php.
                    if(link!=null&&!img.get(i).attr("src").toLowerCase().contains(("http://cdn.example/skins/imagenes/app/logo-skins-ing.png").toLowerCase())&&img.get(i).attr("src").toLowerCase().contains("http://cdn.example/skins")){
                        if(link.attr("href").toLowerCase().contains("skin.php")) {
                            ModelChar mc = new ModelChar();
                            mc.setImage(img.get(i).attr("src"));
                            // The href is appended to the list page's address. For example, an
                            // href of skin.php?id=3 becomes that page address followed by
                            // skin.php?id=3.
                            mc.setUrl("http://skins.example/app-android/skins/esp/" + link.attr("href"));
                            imageList.add(mc);
                        }
                    }
                }
            } catch (IOException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
            return imageList;
        }

        @Override
        protected void onPostExecute(ArrayList<ModelChar> modelCharArrayList) {
            // Runs on the main thread after doInBackground, so creating the adapter here safely
            // touches the RecyclerView.
            progressDialog.dismiss();
            CharacterAdapter characterAdapter=new CharacterAdapter(modelCharArrayList);
            charList.setAdapter(characterAdapter);
            super.onPostExecute(modelCharArrayList);
        }
    }
}
