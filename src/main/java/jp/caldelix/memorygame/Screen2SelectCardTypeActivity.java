/*
 * Card type picker. Five button handlers each pass a fixed type from 1 to 5 to one helper, which
 * opens the difficulty screen with the type as an Intent extra. The toolbar's home button closes
 * this screen, and a G-rated banner ad is loaded on creation.
 */
package jp.caldelix.memorygame;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import jp.caldelix.memorygame.constraints.Constraints;

/**
 * カードタイプ選択画面。
 *
 */
public class Screen2SelectCardTypeActivity extends BaseSound1Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen2_select_card_type);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Gのみ表示する
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        // 広告を表示する
        MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
        // Assigning mAdView hands the banner's resume, pause and destroy calls to BaseActivity.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // アクションバーの戻るボタン
            case android.R.id.home:
                // Finishing pops this screen so the previous one shows again.
                finish();
                result = true;
                break;
            default:
                // Other items get the default handling.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * 難易度選択画面へ遷移する。（Card Type=1）
     *
     * @param view カードタイプ1ボタン
     */
    public void executeSelectCardType1(View view) {
        // 難易度選択画面へ遷移する
        executeGotoSelectDifficulty(1);
    }

    /**
     * 難易度選択画面へ遷移する。（Card Type=2）
     *
     * @param view カードタイプ2ボタン
     */
    public void executeSelectCardType2(View view) {
        // 難易度選択画面へ遷移する
        executeGotoSelectDifficulty(2);
    }

    /**
     * 難易度選択画面へ遷移する。（Card Type=3）
     *
     * @param view カードタイプ3ボタン
     */
    public void executeSelectCardType3(View view) {
        // 難易度選択画面へ遷移する
        executeGotoSelectDifficulty(3);
    }

    /**
     * 難易度選択画面へ遷移する。（Card Type=4）
     *
     * @param view カードタイプ4ボタン
     */
    public void executeSelectCardType4(View view) {
        // 難易度選択画面へ遷移する
        executeGotoSelectDifficulty(4);
    }

    /**
     * 難易度選択画面へ遷移する。（Card Type=5）
     *
     * @param view カードタイプ5ボタン
     */
    public void executeSelectCardType5(View view) {
        // 難易度選択画面へ遷移する
        executeGotoSelectDifficulty(5);
    }

    /**
     * 難易度選択画面へ遷移する。
     */
    private void executeGotoSelectDifficulty(int cardType) {
        // 難易度選択画面へ遷移する
        Intent intent = new Intent(this, Screen2SelectDifficultyActivity.class);
        // The difficulty screen reads this key back, defaulting to 0 when it is absent; type 4
        // there disables the hard button.
        intent.putExtra(Constraints.PARAM_KEY_CARD_TYPE, cardType);
        // This screen stays on the stack, so backing out of the difficulty screen returns here.
        startActivity(intent);
    }
}
