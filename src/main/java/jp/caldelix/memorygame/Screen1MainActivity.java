/*
 * Main menu screen. On creation it loads the saved sound, effect, vibration and default-name
 * settings into the static Settings fields, picks a title logo by the device language, and loads a
 * G-rated banner ad. Each public method is a button handler that opens one other screen. Settings
 * are loaded in onCreate, which precedes onResume, so BaseActivity sees the stored sound flag
 * before it starts the music.
 */
package jp.caldelix.memorygame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

import jp.caldelix.memorygame.constraints.Constraints;
import jp.caldelix.memorygame.settings.Settings;

/**
 * メイン画面クラス。
 *
 */
public class Screen1MainActivity extends BaseSound1Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen1_main);

        // 設定情報を読み込む
        getSettings();

        // タイトル画像設定
        String language = Locale.getDefault().getLanguage();
        ImageView imgTitle = findViewById(R.id.imgTitle);
        // Russian and Uzbek share one logo; any language other than these and Japanese falls back
        // to the default logo.
        if ("ja".equals(language)) {
            imgTitle.setImageResource(R.mipmap.logo_ja);
        } else if ("ru".equals(language) || "uz".equals(language)) {
            imgTitle.setImageResource(R.mipmap.logo_uz);
        } else {
            imgTitle.setImageResource(R.mipmap.logo);
        }

        // Gのみ表示する
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        // 広告を表示する
        MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
        // Assigning mAdView here is what lets BaseActivity resume, pause and destroy the banner
        // along with this screen.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * チュートリアル画面へ遷移する。
     *
     * @param view チュートリアルボタン
     */
    public void executeGotoTutorial(View view) {
        // チュートリアル画面へ遷移する
        Intent intent = new Intent(this, Screen8TutorialActivity.class);
        // The handlers don't finish this activity, so Back from the opened screen returns to the
        // menu.
        startActivity(intent);
    }

    /**
     * ゲーム画面へ遷移する。
     *
     * @param view ゲームボタン
     */
    public void executeGotoGame(View view) {
        // カードタイプ選択画面へ遷移する
        Intent intent = new Intent(this, Screen2SelectCardTypeActivity.class);
        startActivity(intent);
    }

    /**
     * ランキング画面へ遷移する。
     *
     * @param view ランキングボタン
     */
    public void executeGotoRanking(View view) {
        // ランキング画面へ遷移する
        Intent intent = new Intent(this, Screen5RankingActivity.class);
        startActivity(intent);
    }

    /**
     * 設定画面へ遷移する。
     *
     * @param view 設定ボタン
     */
    public void executeGotoSettings(View view) {
        // 設定画面へ遷移する
        Intent intent = new Intent(this, Screen7SettingActivity.class);
        startActivity(intent);
    }

    /**
     * アプリ説明画面へ遷移する。
     *
     * @param view INFOボタン
     */
    public void executeGotoInfo(View view) {
        // アプリ説明画面へ遷移する
        Intent intent = new Intent(this, Screen9InfoActivity.class);
        startActivity(intent);
    }

    /**
     * 設定情報を取得する。
     */
    private void getSettings() {
        // 設定情報を取得
        SharedPreferences sharedPref = getSharedPreferences(Constraints.PREFERENCE_SETTINGS_NAME, MODE_PRIVATE);

        // Each flag defaults to on when nothing has been stored yet, as on first launch; the name
        // defaults to empty, which the result screen treats as not yet set.
        Settings.isEnableSound = sharedPref.getBoolean(Constraints.PREF_KEY_SETTINGS_MUSIC, true);
        Settings.isEnableEffect = sharedPref.getBoolean(Constraints.PREF_KEY_SETTINGS_EFFECT, true);
        Settings.isEnableVibrate = sharedPref.getBoolean(Constraints.PREF_KEY_SETTINGS_VIBRATE, true);
        Settings.defaultName = sharedPref.getString(Constraints.PREF_KEY_SETTINGS_DEFAULT_NAME, "");
    }
}
