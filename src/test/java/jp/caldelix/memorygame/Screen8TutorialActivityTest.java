/*
 * Steps through the tutorial's eight pages with the next and back buttons, checking the page
 * counter, text and image; back stops at page 1 and next at page 8. The images of pages 3, 5, 7
 * and 8 follow the language: Japanese has its own set, and Russian gets the uz set.
 */
package jp.caldelix.memorygame;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** J8: the tutorial's eight pages. */
public class Screen8TutorialActivityTest extends AppTestBase {
    @Test
    public void pagesRunFromOneToEightAndStopAtBothEnds() {
        Screen8TutorialActivity tutorial = Robolectric.setupActivity(Screen8TutorialActivity.class);
        assertEquals("1 / 8", text(tutorial, R.id.txtPage));
        assertEquals(context.getString(R.string.txt_text_tutorial_1), text(tutorial, R.id.txtTutorial));
        assertEquals(R.mipmap.tutorial1, imageOf(tutorial.findViewById(R.id.imageView)));
        // Back on the first page leaves it there.
        click(tutorial, R.string.btn_text_back);
        assertEquals("1 / 8", text(tutorial, R.id.txtPage));

        // Eight presses from page 1 are one more than needed, so the last checks that page 8
        // holds.
        for (int i = 0; i < 8; i++) {
            click(tutorial, R.string.btn_text_next);
        }
        assertEquals("8 / 8", text(tutorial, R.id.txtPage));
        assertEquals(context.getString(R.string.txt_text_tutorial_8), text(tutorial, R.id.txtTutorial));
        assertEquals(R.mipmap.tutorial8, imageOf(tutorial.findViewById(R.id.imageView)));

        click(tutorial, R.string.btn_text_back);
        assertEquals("7 / 8", text(tutorial, R.id.txtPage));
        assertEquals(context.getString(R.string.txt_text_tutorial_7), text(tutorial, R.id.txtTutorial));
    }

    @Test
    public void imagesOfPagesThreeFiveSevenAndEightFollowTheLanguage() {
        Locale.setDefault(Locale.JAPANESE);
        Screen8TutorialActivity tutorial = Robolectric.setupActivity(Screen8TutorialActivity.class);
        // The image after each next press, pages 2 to 8 in order; page 4 shows tutorial1 again.
        int[] japanese = {R.mipmap.tutorial2, R.mipmap.tutorial3_ja, R.mipmap.tutorial1, R.mipmap.tutorial5_ja,
                R.mipmap.tutorial6, R.mipmap.tutorial7_ja, R.mipmap.tutorial8_ja};
        for (int expected : japanese) {
            click(tutorial, R.string.btn_text_next);
            assertEquals(expected, imageOf(tutorial.findViewById(R.id.imageView)));
        }

        Locale.setDefault(new Locale("ru"));
        tutorial = Robolectric.setupActivity(Screen8TutorialActivity.class);
        int[] russian = {R.mipmap.tutorial2, R.mipmap.tutorial3_uz, R.mipmap.tutorial1, R.mipmap.tutorial5_uz,
                R.mipmap.tutorial6, R.mipmap.tutorial7_uz, R.mipmap.tutorial8_uz};
        for (int expected : russian) {
            click(tutorial, R.string.btn_text_next);
            assertEquals(expected, imageOf(tutorial.findViewById(R.id.imageView)));
        }
    }
}
