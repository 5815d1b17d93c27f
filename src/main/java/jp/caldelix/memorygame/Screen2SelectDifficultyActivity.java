/*
 * Difficulty picker. It reads the card type chosen on the previous screen, and three button
 * handlers pass difficulty 1, 2 or 3 with that card type to the game screen. For card type 4 the
 * third button is disabled, so only difficulties 1 and 2 can be started. The up arrow finishes the
 * screen, and a G-rated banner is loaded on creation.
 */
package jp.caldelix.memorygame;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import jp.caldelix.memorygame.constraints.Constraints;

/**
 * 難易度選択画面。
 *
 */
public class Screen2SelectDifficultyActivity extends BaseSound1Activity {

    /**
     * Card type from the launching Intent, kept in a field so executeGotoGame can forward it after
     * the user taps.
     */
    private int cardType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen2_select_difficulty);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent intent = getIntent();
        // A missing extra leaves 0, which is forwarded unchanged to the game.
        this.cardType = intent.getIntExtra(Constraints.PARAM_KEY_CARD_TYPE, 0);
        if (this.cardType == 4) {
            Button btn = findViewById(R.id.btnDifficulty3);
            btn.setEnabled(false);
        }

        // Gのみ表示する
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        // 広告を表示する
        MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
        // Setting mAdView enables BaseActivity's ad lifecycle calls for this screen.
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
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * ゲーム画面へ遷移する。（難易度=easy）
     *
     * @param view easyボタン
     */
    public void executeSelectDifficulty1(View view) {
        // ゲーム画面へ遷移する
        executeGotoGame(1);
    }

    /**
     * ゲーム画面へ遷移する。（難易度=normal）
     *
     * @param view normalボタン
     */
    public void executeSelectDifficulty2(View view) {
        // ゲーム画面へ遷移する
        executeGotoGame(2);
    }

    /**
     * ゲーム画面へ遷移する。（難易度=hard）
     *
     * @param view hardボタン
     */
    public void executeSelectDifficulty3(View view) {
        // ゲーム画面へ遷移する
        executeGotoGame(3);
    }

    /**
     * ゲーム画面へ遷移する
     */
    private void executeGotoGame(int difficulty) {
        // ゲーム画面へ遷移する
        Intent intent = new Intent(this, Screen3GameActivity.class);
        intent.putExtra(Constraints.PARAM_KEY_CARD_TYPE, this.cardType);
        intent.putExtra(Constraints.PARAM_KEY_DIFFICULTY, difficulty);
        // The result screen reads the same two keys and sends them back to the game screen for its
        // replay button.
        startActivity(intent);
    }
}
