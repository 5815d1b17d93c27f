/*
 * Checks that starting the main menu copies the saved music, effect, vibrate and name preferences
 * into the static Settings fields, shows the logo for the current language, and plays bgm1 only
 * when music is on. Each of the five buttons must start its own screen. With nothing saved, all
 * three switches read as on and the name as empty.
 */
package jp.caldelix.memorygame;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import jp.caldelix.memorygame.settings.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the main menu, the app's start. */
public class Screen1MainActivityTest extends AppTestBase {
    @Test
    public void startReadsSettingsShowsTitlePlaysMusicAndOpensEveryScreen() {
        // commit writes at once, so the values are in the file before the activity is created and
        // reads them.
        prefs().edit().putBoolean("music", true).putBoolean("effect", false).putBoolean("vibrate", false)
                .putString("deuaulf_name", "Aki").commit();

        Screen1MainActivity main = Robolectric.setupActivity(Screen1MainActivity.class);

        assertTrue(Settings.isEnableSound);
        assertFalse(Settings.isEnableEffect);
        assertFalse(Settings.isEnableVibrate);
        assertEquals("Aki", Settings.defaultName);
        assertEquals(R.mipmap.logo, imageOf(main.findViewById(R.id.imgTitle)));
        assertTrue(main.mMediaPlayer.isPlaying());
        assertEquals(R.raw.bgm1, shadowOf(main.mMediaPlayer).getSourceResId());

        int[] buttons = {R.string.btn_text_tutorial, R.string.btn_text_play, R.string.btn_text_ranking,
                R.string.btn_text_settings, R.string.btn_text_info};
        Class<?>[] screens = {Screen8TutorialActivity.class, Screen2SelectCardTypeActivity.class,
                Screen5RankingActivity.class, Screen7SettingActivity.class, Screen9InfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own click opened.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void titleFollowsLanguageAndSettingsDefaultOnWithoutMusicWhenOff() {
        Locale.setDefault(Locale.JAPANESE);
        Screen1MainActivity main = Robolectric.setupActivity(Screen1MainActivity.class);
        assertEquals(R.mipmap.logo_ja, imageOf(main.findViewById(R.id.imgTitle)));
        assertTrue(Settings.isEnableSound && Settings.isEnableEffect && Settings.isEnableVibrate);
        assertEquals("", Settings.defaultName);

        prefs().edit().putBoolean("music", false).commit();
        Locale.setDefault(new Locale("uz"));
        main = Robolectric.setupActivity(Screen1MainActivity.class);
        assertEquals(R.mipmap.logo_uz, imageOf(main.findViewById(R.id.imgTitle)));
        // With music off no player is created, so the field stays null rather than holding a
        // stopped player.
        assertNull(main.mMediaPlayer);
    }
}
