/*
 * Pages through an eight-step tutorial, showing an image, a text and a "n / 8" counter on each
 * page. The page field holds the current page, from 1 to 8. executeBack and executeNext take a
 * View, so they can be used as click handlers; each steps the page within bounds and then calls
 * changeTutorial to redraw. On pages 3, 5, 7 and 8 the image depends on the device language, which
 * is read once in onCreate.
 */
package jp.caldelix.memorygame;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

/**
 * チュートリアル画面表示
 *
 */
public class Screen8TutorialActivity
        extends BaseSound1Activity
{
    private ImageView   imageView   = null;
    private TextView    txtTutorial = null;
    private TextView    txtPage     = null;
    /**
     * The current page is 1-based, and the back and next handlers keep it between 1 and 8.
     */
    private int         page        = 1;
    /**
     * This holds the two-letter language code used to choose localized images. The "en" value is
     * only an initial value, and onCreate overwrites it.
     */
    private String      language    = "en";

    /**
     * 生成時イベント
     * 
     * @param savedInstanceState 前回の実行状態
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_screen8_tutorial);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The page is reset on every creation and savedInstanceState is not read, so a recreated
        // screen goes back to page 1.
        page = 1;

        imageView = findViewById(R.id.imageView);
        // onCreate does not call changeTutorial, so no tutorial image is set from code for page 1
        // until the user navigates back to it.
        imageView.setBackgroundResource(R.drawable.border);

        txtTutorial = findViewById(R.id.txtTutorial);
        txtTutorial.setText(this.getString(R.string.txt_text_tutorial_1));

        txtPage = findViewById(R.id.txtPage);
        // The counter starts as "1 / 8". The total is the literal 8 here and in changeTutorial.
        txtPage.setText(page + " / " + 8);

        // The language is read only once. A change of locale while this instance is alive is not
        // reflected unless the activity is recreated.
        language = Locale.getDefault().getLanguage();
    }

    /**
     * オプション項目クリック時のイベント
     *
     * @param item 選択されたオプション項目
     * @return 対象メソッド終了時のデータ
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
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

    /**
     * 戻るボタン クリック時のイベント
     *
     * @param view Viewオブジェクト
     */
    public void executeBack(View view)
    {
        // Page 1 returns early, so nothing is redrawn at the lower bound. Every other page from 2
        // to 8 moves back by one; for example, 5 becomes 4 and page 4 is drawn.
        if(page == 1)
        {
            return;
        }
        else if(page == 2)
        {
            page--;
        }
        else if(page == 3)
        {
            page--;
        }
        else if(page == 4)
        {
            page--;
        }
        else if(page == 5)
        {
            page--;
        }
        else if(page == 6)
        {
            page--;
        }
        else if(page == 7)
        {
            page--;
        }
        else if(page == 8)
        {
            page--;
        }

        changeTutorial(page);
    }

    /**
     * すすむボタン クリック時のイベント
     *
     * @param view Viewオブジェクト
     */
    public void executeNext(View view)
    {
        // Pages 1 to 7 move forward by one, and page 8 returns without redrawing. For example, 7
        // becomes 8, and changeTutorial(8) shows the eighth image and text with "8 / 8".
        if(page == 1)
        {
            page++;
        }
        else if(page == 2)
        {
            page++;
        }
        else if(page == 3)
        {
            page++;
        }
        else if(page == 4)
        {
            page++;
        }
        else if(page == 5)
        {
            page++;
        }
        else if(page == 6)
        {
            page++;
        }
        else if(page == 7)
        {
            page++;
        }
        else if(page == 8)
        {
            return;
        }

        changeTutorial(page);
    }

    /**
     * チュートリアル表示切替
     *
     * @param page ページ数
     */
    private void changeTutorial(int page)
    {
        // The parameter shadows the field of the same name. Page 4 reuses the tutorial1 image with
        // its own text.
        if(page == 1)
        {
            // イメージ変更
            imageView.setImageResource(R.mipmap.tutorial1);
            // テキスト変更
            txtTutorial.setText(this.getString(R.string.txt_text_tutorial_1));
        }
        else if(page == 2)
        {
            // イメージ変更
            imageView.setImageResource(R.mipmap.tutorial2);
            // テキスト変更
            txtTutorial.setText(this.getString(R.string.txt_text_tutorial_2));
        }
        else if(page == 3)
        {
            // イメージ変更
            if ("ja".equals(language))
            {
                // On pages 3, 5, 7 and 8 the image is chosen by language code: "ja" gets the _ja
                // image, "ru" or "uz" gets the _uz image, and any other code gets the default
                // image.
                imageView.setImageResource(R.mipmap.tutorial3_ja);
            }
            else if ("ru".equals(language) ||
                    "uz".equals(language))
            {
                imageView.setImageResource(R.mipmap.tutorial3_uz);
            }
            else
            {
                imageView.setImageResource(R.mipmap.tutorial3);
            }
            // テキスト変更
            txtTutorial.setText(this.getString(R.string.txt_text_tutorial_3));
        }
        else if(page == 4)
        {
            // イメージ変更
            imageView.setImageResource(R.mipmap.tutorial1);
            // テキスト変更
            txtTutorial.setText(this.getString(R.string.txt_text_tutorial_4));
        }
        else if(page == 5)
        {
            // イメージ変更
            if ("ja".equals(language))
            {
                imageView.setImageResource(R.mipmap.tutorial5_ja);
            }
            else if ("ru".equals(language) ||
                    "uz".equals(language))
            {
                imageView.setImageResource(R.mipmap.tutorial5_uz);
            }
            else
            {
                imageView.setImageResource(R.mipmap.tutorial5);
            }
            // テキスト変更
            txtTutorial.setText(this.getString(R.string.txt_text_tutorial_5));
        }
        else if(page == 6)
        {
            // イメージ変更
            imageView.setImageResource(R.mipmap.tutorial6);
            // テキスト変更
            txtTutorial.setText(this.getString(R.string.txt_text_tutorial_6));
        }
        else if(page == 7)
        {
            // イメージ変更
            if ("ja".equals(language))
            {
                imageView.setImageResource(R.mipmap.tutorial7_ja);
            }
            else if ("ru".equals(language) ||
                    "uz".equals(language))
            {
                imageView.setImageResource(R.mipmap.tutorial7_uz);
            }
            else
            {
                imageView.setImageResource(R.mipmap.tutorial7);
            }
            // テキスト変更
            txtTutorial.setText(this.getString(R.string.txt_text_tutorial_7));
        }
        else if(page == 8)
        {
            // イメージ変更
            if ("ja".equals(language))
            {
                imageView.setImageResource(R.mipmap.tutorial8_ja);
            }
            else if ("ru".equals(language) ||
                    "uz".equals(language))
            {
                imageView.setImageResource(R.mipmap.tutorial8_uz);
            }
            else
            {
                imageView.setImageResource(R.mipmap.tutorial8);
            }
            // テキスト変更
            txtTutorial.setText(this.getString(R.string.txt_text_tutorial_8));
        }

        // 現在のページを変更
        txtPage.setText(page + " / " + 8);
    }
}
