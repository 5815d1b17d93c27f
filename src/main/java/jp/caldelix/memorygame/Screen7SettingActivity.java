/*
 * Shows the settings screen, where music, sound effects and vibration are toggled and a default
 * name is edited, and it also loads a banner ad. Each toggle takes effect at once: it updates the
 * matching static field in Settings and writes the same value to the shared preferences file. The
 * name is saved only in onPause, so it is stored whenever the screen leaves the foreground.
 * onCreate fills the widgets from Settings before it attaches the listeners.
 */
package jp.caldelix.memorygame;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import jp.caldelix.memorygame.constraints.Constraints;
import jp.caldelix.memorygame.settings.Settings;

/**
 * 設定画面クラス
 *
 */
public class Screen7SettingActivity
        extends BaseSound1Activity
        implements CompoundButton.OnCheckedChangeListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen7_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ToggleButton btnSound = findViewById(R.id.btnSound);
        ToggleButton btnEffect = findViewById(R.id.btnEffect);
        ToggleButton btnVibrate = findViewById(R.id.btnVibrate);
        EditText txtName = findViewById(R.id.txtNameV);
        // The initial states are set before the listeners are attached below, so these setChecked
        // calls do not run onCheckedChanged. That keeps opening the screen from starting music or
        // rewriting preferences.
        btnSound.setChecked(Settings.isEnableSound);
        btnEffect.setChecked(Settings.isEnableEffect);
        btnVibrate.setChecked(Settings.isEnableVibrate);
        txtName.setText(Settings.defaultName);

        btnSound.setOnCheckedChangeListener(this);
        btnEffect.setOnCheckedChangeListener(this);
        btnVibrate.setOnCheckedChangeListener(this);

        /* ******************************** */
        /* 広告の使用                       */
        /* ******************************** */
        // 広告にリクエストする事柄の設定
        Bundle extras = new Bundle();
        // This network extra asks for ads rated no higher than G.
        extras.putString("max_ad_content_rating", "G");
        // App IDの設定
        MobileAds.initialize(this, this.getString(R.string.banner_ad_app_id));
        // 広告を張り付けるViewGroupの設定
        mAdView = findViewById(R.id.adView);
        // 広告をリクエストして、広告を読み込む
        AdRequest adRequest =
                new AdRequest
                        .Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        // 広告の読込
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's home (up) arrow closes only this screen and returns true to mark the event
        // as handled. Any other item falls through to the default handling in super.
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // 現在のActivityの終了
                finish();
            }
            return true;
            default:
            {
            }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        EditText txtName = findViewById(R.id.txtNameV);
        // Whatever is in the field is taken as is, so an emptied field stores an empty string as
        // the default name.
        Settings.defaultName = txtName.getText().toString();

        // 共有プリファレンスに保存
        SharedPreferences sp =
                getSharedPreferences(
                        Constraints.PREFERENCE_SETTINGS_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constraints.PREF_KEY_SETTINGS_DEFAULT_NAME, Settings.defaultName);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so pausing is not held up by file I/O.
        editor.apply();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // 共有プリファレンスに保存
        SharedPreferences sp =
                getSharedPreferences(
                        Constraints.PREFERENCE_SETTINGS_NAME,
                        Context.MODE_PRIVATE);
        // One editor serves all three toggles. Only the branch that matches the button puts a key,
        // and the single apply() at the end commits it.
        SharedPreferences.Editor editor = sp.edit();

        // Buttons are told apart by view id. An id that matches none of the branches puts nothing,
        // and apply() then commits an empty edit.
        if(buttonView.getId() == R.id.btnSound)
        {
            Settings.isEnableSound = isChecked;
            editor.putBoolean(Constraints.PREF_KEY_SETTINGS_MUSIC, isChecked);

            // Enabling creates a new looping player and disabling releases the current one.
            // Exceptions are discarded, so the setting is still saved at the end of the method.
            try
            {
                // BGMの再生
                if (isChecked)
                {
                    // BGMの作成
                    mMediaPlayer = MediaPlayer.create(this, idBgm);
                    // mMediaPlayer and idBgm are not declared in this class, so they come from the
                    // base class.
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                }
                else
                {
                    mMediaPlayer.release();
                }
            }
            catch (Exception ignored)
            {
            }
        }
        else if(buttonView.getId() == R.id.btnEffect)
        {
            Settings.isEnableEffect = isChecked;
            editor.putBoolean(Constraints.PREF_KEY_SETTINGS_EFFECT, isChecked);
        }
        else if(buttonView.getId() == R.id.btnVibrate)
        {
            Settings.isEnableVibrate = isChecked;
            editor.putBoolean(Constraints.PREF_KEY_SETTINGS_VIBRATE, isChecked);
        }

        // This runs after the sound branch's try/catch, so the music flag is saved even if
        // creating, starting or releasing the player throws.
        editor.apply();
    }
}
