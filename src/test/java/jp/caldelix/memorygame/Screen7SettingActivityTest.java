/*
 * Checks that the settings screen shows the current static Settings, starts or stops music as soon
 * as its toggle is pressed, and saves every change to the preferences, so a main menu started
 * afterwards reads the new values back.
 */
package jp.caldelix.memorygame;

import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jp.caldelix.memorygame.settings.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J7: the settings, kept in the preferences that the main menu reads back. */
public class Screen7SettingActivityTest extends AppTestBase {
    @Test
    public void togglesAndNameAreKeptAndMusicFollowsAtOnce() {
        // Music starts off, so the toggle is unchecked and shows the music-off label.
        Settings.isEnableSound = false;
        Settings.isEnableEffect = true;
        Settings.isEnableVibrate = false;
        Settings.defaultName = "Aki";
        ActivityController<Screen7SettingActivity> controller = Robolectric.buildActivity(Screen7SettingActivity.class).setup();
        Screen7SettingActivity settings = controller.get();
        ToggleButton music = settings.findViewById(R.id.btnSound);
        assertFalse(music.isChecked());
        assertEquals(context.getString(R.string.btn_text_music_off), music.getText().toString());
        assertEquals("Aki", ((EditText) settings.findViewById(R.id.txtNameV)).getText().toString());

        // Switching music on plays at once and saves the flag before any pause.
        music.performClick();
        assertTrue(settings.mMediaPlayer.isPlaying());
        assertTrue(prefs().getBoolean("music", false));
        ((ToggleButton) settings.findViewById(R.id.btnEffect)).performClick();
        ((ToggleButton) settings.findViewById(R.id.btnVibrate)).performClick();
        ((EditText) settings.findViewById(R.id.txtNameV)).setText("Ben");
        // The effect, vibrate and name changes are checked only after pause, read back through a
        // new main menu.
        controller.pause();

        Robolectric.setupActivity(Screen1MainActivity.class);
        assertTrue(Settings.isEnableSound);
        assertFalse(Settings.isEnableEffect);
        assertTrue(Settings.isEnableVibrate);
        assertEquals("Ben", Settings.defaultName);

        // A fresh settings screen opens with music on, so the toggle now turns it off and saves
        // false.
        settings = Robolectric.setupActivity(Screen7SettingActivity.class);
        ((ToggleButton) settings.findViewById(R.id.btnSound)).performClick();
        assertFalse(settings.mMediaPlayer.isPlaying());
        assertFalse(prefs().getBoolean("music", true));
    }
}
