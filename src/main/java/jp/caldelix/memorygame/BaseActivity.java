/*
 * Shared base for the game's screens: it ties a looping background track and an optional banner ad
 * to the activity lifecycle, and maps card type and difficulty codes to display names. Subclasses
 * set idBgm in onCreate and may set mAdView. onResume then builds and starts a player for idBgm,
 * onPause pauses it, and onStop stops and releases it. Every music step is gated on the static
 * Settings.isEnableSound flag, which is read again at each lifecycle step.
 */
package jp.caldelix.memorygame;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import jp.caldelix.memorygame.settings.Settings;

/**
 * 全画面共通クラス。
 *
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Raw resource id of the track; it stays 0 unless a subclass assigns it before onResume runs.
     */
    protected int idBgm;
    protected MediaPlayer mMediaPlayer;
    /**
     * Set only by screens that show a banner; the null checks let other screens skip the ad
     * lifecycle calls.
     */
    protected AdView mAdView;

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // 音楽再開
        if (Settings.isEnableSound) {
            // A new player is created on every resume while sound is on; the one it replaces is
            // released first, as a pause alone keeps it. onStop stops and releases it.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = MediaPlayer.create(this, idBgm);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

        if (Settings.isEnableSound) {
            // 再生中の場合
            if (isSoundPlaying()) {
                // 再生停止
                try {
                    mMediaPlayer.pause();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (Settings.isEnableSound) {
            // 再生中の場合
            if (isSoundPlaying()) {
                // 再生停止
                try {
                    mMediaPlayer.stop();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

            // Media Player を解放する
            try {
                // Runs whenever sound is on, even if nothing was playing; with no player, the
                // NullPointerException is caught and printed.
                mMediaPlayer.release();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    // 再生中の場合
    private boolean isSoundPlaying() {
        boolean isPlaying = false;
        try {
            // Any failure, such as no player having been created while sound was off, is printed
            // and reported as not playing.
            isPlaying = mMediaPlayer.isPlaying();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return isPlaying;
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * カードタイプ別の表示名を取得する。
     *
     * @param cardType カードタイプ
     * @return カードタイプ別の表示名
     */
    protected String getCardTypeName(int cardType) {
        String name = "";
        // Codes outside 1 to 5 fall through to the default and yield an empty name.
        switch (cardType) {
            case 1:
                name = getString(R.string.txt_text_card_type_1);
                break;
            case 2:
                name = getString(R.string.txt_text_card_type_2);
                break;
            case 3:
                name = getString(R.string.txt_text_card_type_3);
                break;
            case 4:
                name = getString(R.string.txt_text_card_type_4);
                break;
            case 5:
                name = getString(R.string.txt_text_card_type_5);
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * 難易度別の表示名を取得する。
     *
     * @param difficulty 難易度
     * @return 難易度別の表示名
     */
    protected String getDifficultyName(int difficulty) {
        String difficultyName = "";
        // Only 1 to 3 are mapped; any other difficulty returns an empty string.
        switch (difficulty) {
            case 1:
                difficultyName = getString(R.string.btn_text_easy);
                break;
            case 2:
                difficultyName = getString(R.string.btn_text_normal);
                break;
            case 3:
                difficultyName = getString(R.string.btn_text_hard);
                break;
            default:
                break;
        }
        return difficultyName;
    }
}
