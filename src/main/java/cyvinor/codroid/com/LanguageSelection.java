/*
 * Landing screen with two choices. One button starts EnglishCharacterList and the other starts
 * EspanolCharacterList. Each tap launches the list on top of this screen, which stays in the back
 * stack so Back returns to the choice.
 */
package cyvinor.codroid.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

public class LanguageSelection extends AppCompatActivity {
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        findViewById(R.id.langEnglish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LanguageSelection.this,EnglishCharacterList.class));
            }
        });
        findViewById(R.id.langOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LanguageSelection.this,EspanolCharacterList.class));
            }
        });

    }

}
