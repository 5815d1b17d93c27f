/*
 * Runs one round of a pairs memory game. onCreate reads the card type and difficulty from the
 * launching intent and builds a grid of face-down ImageButtonEx cards from a shuffled array that
 * holds each card number twice. It then shows a start dialog whose OK button reveals the grid and
 * starts the LoopEngine timer. onClick turns cards face up, and the second card of a turn plays
 * feedback and shows AlertDialogFragment, whose OK button calls back into nextCard to clear the
 * pair or turn both cards down again. isDisplayDialog blocks taps from the second card until
 * nextCard runs, and clearing the last pair opens Screen4ResultActivity with the time and miss
 * count.
 */
package jp.caldelix.memorygame;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import jp.caldelix.memorygame.constraints.Constraints;
import jp.caldelix.memorygame.settings.Settings;
import jp.caldelix.memorygame.utils.RandomUtility;

/**
 * Implements View.OnClickListener so that every card button built in onCreate shares the single
 * onClick handler below.
 */
public class Screen3GameActivity extends BaseSound2Activity implements View.OnClickListener {
    /**
     * Created in a field initializer, so the Handler binds to the looper of the thread building
     * the activity, and every update() call runs on that same thread that owns txtTime.
     */
    private LoopEngine loopEngine = new LoopEngine();
    private Vibrator vibrator;
    private LinearLayout linearLayoutP;    // レイアウト　プレイエリア
    /**
     * The inline comments say rows, but onCreate adds the card in column 0 to linearLayout1,
     * column 1 to linearLayout2 and so on. Each of these six layouts therefore holds one column,
     * and only difficulty 3 fills linearLayout5 and linearLayout6.
     */
    private LinearLayout linearLayout1;    // レイアウト　１行目
    private LinearLayout linearLayout2;    // レイアウト　２行目
    private LinearLayout linearLayout3;    // レイアウト　３行目
    private LinearLayout linearLayout4;    // レイアウト　４行目
    private LinearLayout linearLayout5;    // レイアウト　５行目
    private LinearLayout linearLayout6;    // レイアウト　６行目
    /**
     * Shows the label text followed by the elapsed time; update rewrites it on every timer tick.
     */
    private TextView txtTime;


    private int cardType = 0;   // カード種類
    private int difficulty = 0; // 難易度
    /**
     * Incremented once per mismatched pair in nextCard and passed to the result screen.
     */
    private int missCount = 0;             // ミス回数
    /**
     * Pairs cleared so far; the game ends when it reaches maxCount.
     */
    private int nowCount = 0;             // 正解数
    /**
     * The initial 1 is overwritten in onCreate with half the card count, which is the number of
     * pairs on the board.
     */
    private int maxCount = 1;             // 最大カード枚数
    /**
     * Holds the last value update formatted, and nextCard sends it as the clear time. It is set to
     * Constraints.MAX_TIME_VALUE once an hour has passed.
     */
    private String timeString = "";              // 時間表示



    // 選んだカードの値
    private ImageButtonEx selectedButton1;  // ボタン
    /**
     * Both buttons are null between turns and are set only while a turn is open, so nextCard can
     * use them to turn the pair down again or mark it cleared.
     */
    private ImageButtonEx selectedButton2;  // ボタン
    /**
     * -1 marks that no card is chosen in that slot. onClick tests selectedNumber1 against it to
     * decide whether a tap is the first or the second card of a turn.
     */
    private int selectedNumber1 = -1;       // 番号
    private int selectedNumber2 = -1;       // 番号
    // ゲーム時間
    private long startDatetime;  // ゲーム開始時

    // アラートダイアログ表示
    private boolean isDisplayDialog = false;    // アラートダイアログ表示中
    /**
     * Kept from the last second-card tap; a new fragment is created on every such tap.
     */
    private DialogFragment fragment;
    private FragmentManager manager;

    // 音声再生 正解
    private SoundPool mSoundPool;
    /**
     * Sound IDs returned by SoundPool.load. They are valid only for the pool created in the same
     * onResume, because onPause releases that pool.
     */
    private int mSoundIdT;

    // 音声再生 不正解
    private int mSoundIdF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below runs once per activity instance: the layout, the shuffled board, the ad
        // request and the start dialog.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen3_game);
        // ツールバーの表示関連
        Toolbar toolbar = findViewById(R.id.toolbar);

        // 呼び出しもとからデータを取り出す
        Intent intent = getIntent();
        // Both values default to 0 when the extra is missing. Difficulty 0 falls to the 4 by 4
        // default below, and getResId and getCardName return 0 and "" for card type 0.
        cardType = intent.getIntExtra(Constraints.PARAM_KEY_CARD_TYPE, 0);  //　カード種類
        difficulty = intent.getIntExtra(Constraints.PARAM_KEY_DIFFICULTY, 0);  //　難易度
        // The toolbar title is set before setSupportActionBar installs the toolbar as the action
        // bar.
        toolbar.setTitle(getCardTypeName(cardType));

        // ToolBarを設定
        setSupportActionBar(toolbar);

        linearLayoutP = findViewById(R.id.linearLayoutP);
        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout2 = findViewById(R.id.linearLayout2);
        linearLayout3 = findViewById(R.id.linearLayout3);
        linearLayout4 = findViewById(R.id.linearLayout4);
        linearLayout5 = findViewById(R.id.linearLayout5);
        linearLayout6 = findViewById(R.id.linearLayout6);

        // Grid sizes: difficulty 1 gives 4 rows by 4 columns, 2 gives 6 by 4, 3 gives 6 by 6, and
        // any other value gives 4 by 4. Every product is even, so every card has a partner.
        int rowSize = 0;
        int columnSize = 0;
        switch (difficulty) {
            case 1:
                rowSize = 4;
                columnSize = 4;
                break;
            case 2:
                rowSize = 6;
                columnSize = 4;
                break;
            case 3:
                rowSize = 6;
                columnSize = 6;
                break;
            default:
                rowSize = 4;
                columnSize = 4;
        }
        nowCount = 0;
        // Number of pairs, for example 6 * 4 / 2 = 12 for difficulty 2 and 6 * 6 / 2 = 18 for
        // difficulty 3.
        maxCount = rowSize * columnSize / 2;
        // The array has maxCount * 2 entries, which equals rowSize * columnSize, so the loops
        // below use exactly one entry per button.
        int[] numbers = createRandomNumbersDuplication(maxCount);
        // Clears any selection before the board exists. The selected numbers are reset later, when
        // the start dialog is closed.
        selectedButton1 = null;
        selectedButton2 = null;

        // カードボタンの生成
        int indexCard = 0;  // カードの表示順
        // Cards are created row by row and read numbers[] in order through indexCard. The shuffle
        // has already randomised the values, so where each pair lands depends only on the array.
        for (int row = 0; row < rowSize; row++) {
            // ImageButtonを作成
            for (int column = 0; column < columnSize; column++) {
                ImageButtonEx button = new ImageButtonEx(this);
                // The transparent background leaves only the card image visible.
                button.setBackgroundColor(Color.argb(0,0,0,0));     // 背景色を透明色に
                button.setNumber(numbers[indexCard]);                     // カードの番号を割り振る
                // all00 is the face-down image that every card starts with. onClick swaps it for
                // the card face, and a mismatch in nextCard swaps it back.
                button.setImageResource(R.mipmap.all00);
                
                button.setScaleType(ImageView.ScaleType.FIT_XY);        //ImageViewに関する設定※ImageViewに直接宣言されているメソッドのみ

                // Both flags start false so that onClick accepts the first tap on any card.
                button.setSelected(false);
                button.setCleared(false);
                
                
                // Difficulties 1 and 2 get 10 px of vertical padding and difficulty 3, which has
                // six cards per column, gets none. Any other difficulty matches no case and keeps
                // the button's default padding.
                switch (difficulty) {
                    case 1:
                        button.setPadding(0, 10, 0, 10);
                        break;
                    case 2:
                        button.setPadding(0, 10, 0, 10);
                        break;
                    case 3:
                        button.setPadding(0, 0, 0, 0);
                        break;
                }
                button.setOnClickListener(this);
                // Every card gets weight 1, so the cards share their parent layout's space
                // equally.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 1;   // 均等割

                // The column index chooses the layout. Cases 4 and 5 are reached only when
                // columnSize is 6, which happens only at difficulty 3.
                switch (column) {
                    case 0:
                        linearLayout1.addView(button, lp);
                        break;
                    case 1:
                        linearLayout2.addView(button, lp);
                        break;
                    case 2:
                        linearLayout3.addView(button, lp);
                        break;
                    case 3:
                        linearLayout4.addView(button, lp);
                        break;
                    case 4:
                        linearLayout5.addView(button, lp);
                        break;
                    case 5:
                        linearLayout6.addView(button, lp);
                        break;
                }
                // Advances once per button, so it ends at rowSize * columnSize, the length of
                // numbers.
                indexCard++;
            }
        }

        txtTime = findViewById(R.id.txtTime);
        // Matches the mm:ss.xx form that update produces after it drops the last millisecond
        // digit.
        txtTime.setText(getString(R.string.txt_text_time) + "00:00.00");

        // ダイアログで説明表示前なので、カードは非表示にする。
        linearLayout1.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps the layouts' space in the screen while hiding the cards until the start
        // dialog's OK button makes them visible.
        linearLayout2.setVisibility(View.INVISIBLE);
        linearLayout3.setVisibility(View.INVISIBLE);
        linearLayout4.setVisibility(View.INVISIBLE);
        linearLayout5.setVisibility(View.INVISIBLE);
        linearLayout6.setVisibility(View.INVISIBLE);

        // 行数に応じて、レイアウトを除去する
        if (difficulty < 3) {
            // Below difficulty 3 these two layouts never receive cards, so they are removed from
            // the play area rather than left taking space.
            linearLayoutP.removeView(linearLayout6);
            linearLayoutP.removeView(linearLayout5);
        }

        // バイブレーション
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        // バナー広告表示↓//////////////////////////////////////////////////////
        Bundle extras = new Bundle();
        // AdMob network extra that limits served ads to content rated G.
        extras.putString("max_ad_content_rating", "G");

        // Admobの初期化を行う。
        MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
        // The banner view is looked up here and loaded with the request built below.
        mAdView = findViewById(R.id.adView);

        // 広告リクエストを作成します。
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // The ad request is separate from the game, and the game's state does not depend on its
        // result.
        mAdView.loadAd(adRequest);

        // バナー広告表示↑//////////////////////////////////////////////////////

        // Dialog表示
        showDialog();
    }

    // サウンドプールを作成
    @Override
    protected void onResume() {
        // The pool is rebuilt on every resume because onPause releases it. It allows up to 5
        // streams at once on the music stream.
        super.onResume();
        // 音声を再生する準備をします
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // ロードした音声のIDを取得
        mSoundIdT = mSoundPool.load(getApplicationContext(), R.raw.ok, 0);
        // Both clips load into the new pool, and soundVibrate plays them by the IDs stored here.
        mSoundIdF = mSoundPool.load(getApplicationContext(), R.raw.ng, 0);

    }


    @Override
    protected void onPause() {
        // Releasing here pairs with the creation in onResume, so each resume and pause cycle owns
        // exactly one pool.
        super.onPause();
        // サウンドプールを開放
        mSoundPool.release();
    }

    /**
     * （カードを）クリックした時の処理
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // 親クラスはviewなので、Buttonにキャストして、コンパイルを通す。オブジェクトで判定しても良い。
        ImageButtonEx button = (ImageButtonEx)v;

        // True from the second card of a turn until nextCard runs. Any tap in between is ignored,
        // so a third card cannot be turned while the result dialog is pending.
        if (isDisplayDialog) {
            return;
        }

        // クリア済み、選択済みの場合は、何もしない。
        if (button.isCleared()) {
            // Cleared cards stay face up and never take part in a turn again.
            return;
        }
        if (button.isSelected()) {
            // A second tap on the face-up first card returns here, so a card can never be paired
            // with itself.
            return;
        }

        // バイアブル1、2に設定していく。
        int number = button.getNumber();
        // Shows the face for this card's number and the round's card type before the card is
        // recorded as first or second.
        button.setImageResource(getResId(number,cardType)); // 共通関数の方が使い回しが出来るが、まずは書き下す。
        
        // 1枚目
        if (selectedNumber1 == -1) {
            // First card of the turn: it is only remembered, and nothing is compared until a
            // second card is tapped.
            button.setSelected(true);
            selectedButton1 = button;
            selectedNumber1 = number;
        }
        // 2枚目
        else {
            // Second card of the turn: it is recorded and the pair is judged below.
            button.setSelected(true);
            selectedButton2 = button;
            selectedNumber2 = number;
            // Set before the pauses and the dialog so that the guard at the top of onClick blocks
            // every later tap until nextCard resets it.
            isDisplayDialog = true;     // ダイアログ表示中

            // とりあえず最初に0.2秒停止 この後、ダイアログを表示
            try {
                // Both sleeps run on the main thread, so for about 400 ms nothing is redrawn and
                // the timer ticks wait. The clock value is still correct, because update measures
                // from startDatetime.
                Thread.sleep(200);
            } catch (InterruptedException e) {}

            // Two cards form a pair exactly when their numbers are equal; the dialog repeats this
            // same comparison to choose its message.
            if (selectedNumber1 == selectedNumber2) {
                soundVibrate(vibrator, true);
            } else {
                soundVibrate(vibrator, false);
            }

            // 0.2秒停止
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {}

            // アラートダイアログ表示

            // フラグメントの生成
            manager = getFragmentManager();
            // A new fragment is created for each turn; it reads everything it shows from its
            // arguments.
            fragment = new AlertDialogFragment();

            // データ（引数）の連携
            Bundle args = new Bundle();
            // The dialog receives the card type and both numbers through its arguments, so it can
            // build the names, images and result text without reading the activity's fields.
            args.putInt(Constraints.PARAM_KEY_CARD_TYPE, cardType);
            args.putInt(Constraints.PARAM_KEY_CARD_NUMBER_1, selectedNumber1);
            args.putInt(Constraints.PARAM_KEY_CARD_NUMBER_2, selectedNumber2);

            // Without a cancel path the OK button is the only way out. That matters because
            // nextCard, which resets isDisplayDialog, is called only from OK, and a dismissed
            // dialog would leave every tap blocked.
            fragment.setCancelable(false);      // キャンセル不可
            fragment.setArguments(args);
            // Shown with an empty tag; the fragment is not looked up by tag anywhere in this
            // class.
            fragment.show(manager, "");
        }
    }

    /**
     * アラートダイアログでOKを選択後の処理
     */
    public void nextCard() {

        // ダイアログ終了なのでフラグを一旦リセット
        isDisplayDialog = false;

        // A pair dialog restored after the activity was recreated belongs to the old board; this
        // board has no pair to resolve.
        if (selectedButton2 == null) {
            return;
        }

        // 正解
        if (selectedNumber1 == selectedNumber2) {
            // Counts the pair. Reaching maxCount below ends the game.
            nowCount++;     // 正解数インクリメント
            // Cleared cards keep their face image and their selected state, and onClick ignores
            // them from now on.
            selectedButton1.setCleared(true);
            selectedButton2.setCleared(true);

            // 全問正解
            if (nowCount >= maxCount) {
                // ゲーム終了
                loopEngine.stop();

                // 現在日時取得
                Calendar calendar = Calendar.getInstance();
                // The completion date and time are formatted with the pattern from the
                // format_date_time string resource in the device's default zone.
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.format_date_time));
                String dateTime = sdf.format(calendar.getTime());

                // Activity遷移
                Intent intent = new Intent(Screen3GameActivity.this, Screen4ResultActivity.class);
                // The result screen receives the card type, difficulty, completion time stamp,
                // clear time from update and miss count.
                intent.putExtra(Constraints.PARAM_KEY_CARD_TYPE, cardType);           // カード種類
                intent.putExtra(Constraints.PARAM_KEY_DIFFICULTY, difficulty);        // 難易度
                intent.putExtra(Constraints.PARAM_KEY_DATE_TIME, dateTime);        // 現在日時
                intent.putExtra(Constraints.PARAM_KEY_CLEAR_TIME, timeString);        // ゲームクリア時間
                intent.putExtra(Constraints.PARAM_KEY_MISS_COUNT, missCount);  // ミス数
                // If Screen4ResultActivity is already in the task, the activities above it are
                // cleared instead of a second copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing removes the completed board, so Back cannot return to it.
                finish();

                // Returns before the reset below, because the activity is finishing and its
                // selection no longer matters.
                return;
            }
        }
        // 不正解
        else {
            // A miss counts once per pair, and both cards go back to face down and unselected, so
            // they can be chosen again.
            missCount++;
            selectedButton1.setImageResource(R.mipmap.all00);
            selectedButton1.setSelected(false);
            selectedButton2.setImageResource(R.mipmap.all00);
            selectedButton2.setSelected(false);
        }
        // Clearing both slots makes the next tap the first card of a new turn.
        selectedNumber1 = -1;
        selectedNumber2 = -1;
        selectedButton1 = null;
        selectedButton2 = null;
    }

    /**
     * カードの番号をランダムに生成する
     * @param size ペア数
     * @return 生成したランダムな数値配列
     */
    private int[] createRandomNumbersDuplication(int size) {
        // Holds two entries per pair, for example 24 for the 12 pairs of difficulty 2.
        int[] result = new int[size * 2];
        int areaMin = 0;

        // ペア数がカードの種類数より少ない場合は、ランダムで範囲を切り出す
        if (cardType == 4) {
            // Card type 4 has 14 faces in getResId and getCardName, and the other types have 18.
            // The run of numbers areaMin to areaMin + size - 1 must fit in that range. With 14
            // faces and size 8, 14 - 8 + 1 = 7 counts the possible starts 1 through 7, and start 7
            // covers 7 to 14.
            if (size < 14) {
                // 範囲の開始ＮＯをランダムで取得
                areaMin = RandomUtility.getRandomNumberFrom1(14 - size + 1);
            } else {
                // When the board needs at least 14 pairs, the run simply starts at 1.
                areaMin = 1;
            }
        } else {
            // For the 18-face types the same rule applies. Difficulty 3 needs 18 pairs, which uses
            // the whole range from 1.
            if (size < 18) {
                // 範囲の開始ＮＯをランダムで取得
                areaMin = RandomUtility.getRandomNumberFrom1(18 - size + 1);
            } else {
                areaMin = 1;
            }
        }

        // Filled by two passes over the same run, so each number in the run appears exactly twice.
        List<Integer> list = new ArrayList<>();

        // リストに同じ値を2つずつ格納する
        for (int i = 0; i < size; i++) {
            list.add(areaMin + i);
        }
        for (int i = 0; i < size; i++) {
            list.add(areaMin + i);
        }
        // リストからランダムな値を取得した後、リストから除去
        for (int i = result.length - 1; i >= 0; i--) {
            int index = RandomUtility.getRandomNumberFrom0(i);
            int targetInt = list.get(index);
            list.remove(index);
            result[i] = targetInt;
        }
        return result;
    }

    /**
     * Called on each LoopEngine tick. The time is recomputed from startDatetime every time rather
     * than accumulated, so delayed ticks do not skew it.
     */
    public void update(){
        // 開始からの経過時間を計算
        long totalTime = System.currentTimeMillis() - startDatetime;
        // The elapsed milliseconds are formatted as a point in time in UTC, so only the minute,
        // second and millisecond fields are shown and no zone offset shifts them.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // SimpleDateFormat accepts a Long as milliseconds. For example, 83456 ms becomes
        // "01:23.456", and the substring below turns it into "01:23.45".
        timeString = format.format(totalTime);
        // １００分秒なので１桁切り捨てる
        timeString = timeString.substring(0, timeString.length() -1);
        // 1時間に達したら、MAXタイムとする
        if (totalTime >= 60 * 60 * 1000) {
            // mm wraps to 00 after 60 minutes, so at one hour the display is pinned to
            // Constraints.MAX_TIME_VALUE and the loop is stopped.
            timeString = Constraints.MAX_TIME_VALUE;
            loopEngine.stop();
        }
        // The label text is fetched on every tick and prefixed to the time string.
        txtTime.setText(getString(R.string.txt_text_time) + timeString);
    }


    /**
     * Repeats update about every 10 ms while isUpdate is true. start makes the first call
     * directly, and each tick queues the next one as message 0.
     */
    class LoopEngine extends Handler{
        private boolean isUpdate;
        public void start(){
            isUpdate = true;
            // Runs the first tick synchronously on the caller's thread instead of waiting for the
            // queue.
            this.handleMessage(new Message());
        }
        public void stop(){
            // Clearing the flag is enough to end the loop: the tick already queued still runs
            // once, removes message 0 and does not post another.
            this.isUpdate = false;
        }
        @Override
        public void handleMessage(Message msg){

            // Dropping any queued tick first means a second start call cannot leave two loops
            // running side by side.
            this.removeMessages(0);
            if(isUpdate){
                Screen3GameActivity.this.update();
                // A 10 ms delay gives roughly one update per displayed hundredth of a second.
                this.sendMessageDelayed(this.obtainMessage(0),10);
            }
        }
    }

    /**
     * isCorrect true plays the correct-pair sound, false the miss sound; each of sound and
     * vibration runs only when enabled in Settings.
     */
    private void soundVibrate(Vibrator vibrator, boolean isCorrect){
        // サウンド
        if (Settings.isEnableEffect) {
            // Arguments are full volume on both channels, priority 0, no loop (0) and normal rate
            // (1.0).
            if(isCorrect){
                mSoundPool.play(mSoundIdT, 1.0f, 1.0f, 0, 0, 1.0f);
            } else {
                mSoundPool.play(mSoundIdF, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }

        // The vibrator parameter is the one onCreate obtained, and it is used only when the
        // vibrate setting is on.
        if (Settings.isEnableVibrate) {
            // バイブレーション
            vibrator.vibrate(50);

        }
    }

    /**
     * Start dialog shown from onCreate. It cannot be cancelled, so its OK button is the only thing
     * that reveals the cards and starts the clock.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Screen3GameActivity.this);

        // An empty title leaves the message as the dialog's only text.
        builder.setTitle("");
        builder.setMessage(getString(R.string.msg_text_start_game));
        builder.setPositiveButton(getString(R.string.btn_text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 説明を閉じたので、カードを表示する。
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.VISIBLE);
                linearLayout4.setVisibility(View.VISIBLE);
                // Layouts 5 and 6 are shown only at difficulty 3; at lower difficulties onCreate
                // already removed them from the play area.
                if (difficulty == 3) {
                    linearLayout5.setVisibility(View.VISIBLE);
                    linearLayout6.setVisibility(View.VISIBLE);
                }

                // 開始日時取得
                startDatetime = System.currentTimeMillis();

                // The selection starts empty, so the first card tapped is treated as the first
                // card of a turn.
                selectedNumber1 = -1;
                selectedNumber2 = -1;
                // ゲームスタート
                loopEngine.start();
            }
        });
        // Not cancellable, so Back or an outside touch cannot skip the point where the timer
        // starts.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Looks up the display name for a card number within a card type. Type 4 maps numbers 1 to 14,
     * the other types 1 to 18, and any other number or type gives "".
     */
    public String getCardName(int cardNumber , int cardType) {
        String name = "";
        // アニマル
        if (cardType == 1) {
            // 順不同
            switch(cardNumber){
                case  1: name = getString(R.string.card_animal_01); break;
                case  2: name = getString(R.string.card_animal_02); break;
                case  3: name = getString(R.string.card_animal_03); break;
                case  4: name = getString(R.string.card_animal_04); break;
                case  5: name = getString(R.string.card_animal_05); break;
                case  6: name = getString(R.string.card_animal_06); break;
                case  7: name = getString(R.string.card_animal_07); break;
                case  8: name = getString(R.string.card_animal_08); break;
                case  9: name = getString(R.string.card_animal_09); break;
                case 10: name = getString(R.string.card_animal_10); break;
                case 11: name = getString(R.string.card_animal_11); break;
                case 12: name = getString(R.string.card_animal_12); break;
                case 13: name = getString(R.string.card_animal_13); break;
                case 14: name = getString(R.string.card_animal_14); break;
                case 15: name = getString(R.string.card_animal_15); break;
                case 16: name = getString(R.string.card_animal_16); break;
                case 17: name = getString(R.string.card_animal_17); break;
                case 18: name = getString(R.string.card_animal_18); break;
            }
        }
        // 野菜
        else if (cardType == 2) {
            // 順不同
            switch(cardNumber){
                case  1: name = getString(R.string.card_vegitable_01); break;
                case  2: name = getString(R.string.card_vegitable_02); break;
                case  3: name = getString(R.string.card_vegitable_03); break;
                case  4: name = getString(R.string.card_vegitable_04); break;
                case  5: name = getString(R.string.card_vegitable_05); break;
                case  6: name = getString(R.string.card_vegitable_06); break;
                case  7: name = getString(R.string.card_vegitable_07); break;
                case  8: name = getString(R.string.card_vegitable_08); break;
                case  9: name = getString(R.string.card_vegitable_09); break;
                case 10: name = getString(R.string.card_vegitable_10); break;
                case 11: name = getString(R.string.card_vegitable_11); break;
                case 12: name = getString(R.string.card_vegitable_12); break;
                case 13: name = getString(R.string.card_vegitable_13); break;
                case 14: name = getString(R.string.card_vegitable_14); break;
                case 15: name = getString(R.string.card_vegitable_15); break;
                case 16: name = getString(R.string.card_vegitable_16); break;
                case 17: name = getString(R.string.card_vegitable_17); break;
                case 18: name = getString(R.string.card_vegitable_18); break;
            }
        }
        // フルーツ
        else if (cardType == 3) {
            // 順不同
            switch(cardNumber){
                case  1: name = getString(R.string.card_fruits_01); break;
                case  2: name = getString(R.string.card_fruits_02); break;
                case  3: name = getString(R.string.card_fruits_03); break;
                case  4: name = getString(R.string.card_fruits_04); break;
                case  5: name = getString(R.string.card_fruits_05); break;
                case  6: name = getString(R.string.card_fruits_06); break;
                case  7: name = getString(R.string.card_fruits_07); break;
                case  8: name = getString(R.string.card_fruits_08); break;
                case  9: name = getString(R.string.card_fruits_09); break;
                case 10: name = getString(R.string.card_fruits_10); break;
                case 11: name = getString(R.string.card_fruits_11); break;
                case 12: name = getString(R.string.card_fruits_12); break;
                case 13: name = getString(R.string.card_fruits_13); break;
                case 14: name = getString(R.string.card_fruits_14); break;
                case 15: name = getString(R.string.card_fruits_15); break;
                case 16: name = getString(R.string.card_fruits_16); break;
                case 17: name = getString(R.string.card_fruits_17); break;
                case 18: name = getString(R.string.card_fruits_18); break;
            }
        }
        // トランプ
        else if (cardType == 4) {
            // 順不同
            switch(cardNumber){
                case  1: name = getString(R.string.card_cards_01); break;
                case  2: name = getString(R.string.card_cards_02); break;
                case  3: name = getString(R.string.card_cards_03); break;
                case  4: name = getString(R.string.card_cards_04); break;
                case  5: name = getString(R.string.card_cards_05); break;
                case  6: name = getString(R.string.card_cards_06); break;
                case  7: name = getString(R.string.card_cards_07); break;
                case  8: name = getString(R.string.card_cards_08); break;
                case  9: name = getString(R.string.card_cards_09); break;
                case 10: name = getString(R.string.card_cards_10); break;
                case 11: name = getString(R.string.card_cards_11); break;
                case 12: name = getString(R.string.card_cards_12); break;
                case 13: name = getString(R.string.card_cards_13); break;
                case 14: name = getString(R.string.card_cards_14); break;
            }
        }
        // 道具
        else if (cardType == 5) {
            // 順不同
            switch(cardNumber){
                case  1: name = getString(R.string.card_tool_01); break;
                case  2: name = getString(R.string.card_tool_02); break;
                case  3: name = getString(R.string.card_tool_03); break;
                case  4: name = getString(R.string.card_tool_04); break;
                case  5: name = getString(R.string.card_tool_05); break;
                case  6: name = getString(R.string.card_tool_06); break;
                case  7: name = getString(R.string.card_tool_07); break;
                case  8: name = getString(R.string.card_tool_08); break;
                case  9: name = getString(R.string.card_tool_09); break;
                case 10: name = getString(R.string.card_tool_10); break;
                case 11: name = getString(R.string.card_tool_11); break;
                case 12: name = getString(R.string.card_tool_12); break;
                case 13: name = getString(R.string.card_tool_13); break;
                case 14: name = getString(R.string.card_tool_14); break;
                case 15: name = getString(R.string.card_tool_15); break;
                case 16: name = getString(R.string.card_tool_16); break;
                case 17: name = getString(R.string.card_tool_17); break;
                case 18: name = getString(R.string.card_tool_18); break;
            }

        }
        // Returns "" when no case matched; the dialog then shows an empty name.
        return name;
    }

    /**
     * Image resource lookup with the same number ranges as getCardName. onClick uses it for the
     * card face and the dialog uses it for the pair preview.
     */
    public int getResId(int cardNumber, int cardType) {
        int result = 0;
        // アニマル
        if (cardType == 1) {
            // 順不同
            switch(cardNumber){
                case  1: result = R.mipmap.animal_01; break;
                case  2: result = R.mipmap.animal_02; break;
                case  3: result = R.mipmap.animal_03; break;
                case  4: result = R.mipmap.animal_04; break;
                case  5: result = R.mipmap.animal_05; break;
                case  6: result = R.mipmap.animal_06; break;
                case  7: result = R.mipmap.animal_07; break;
                case  8: result = R.mipmap.animal_08; break;
                case  9: result = R.mipmap.animal_09; break;
                case 10: result = R.mipmap.animal_10; break;
                case 11: result = R.mipmap.animal_11; break;
                case 12: result = R.mipmap.animal_12; break;
                case 13: result = R.mipmap.animal_13; break;
                case 14: result = R.mipmap.animal_14; break;
                case 15: result = R.mipmap.animal_15; break;
                case 16: result = R.mipmap.animal_16; break;
                case 17: result = R.mipmap.animal_17; break;
                case 18: result = R.mipmap.animal_18; break;
            }
        }
        // 野菜
        else if (cardType == 2) {
            // 順不同
            switch(cardNumber){
                case  1: result = R.mipmap.vegitable_01; break;
                case  2: result = R.mipmap.vegitable_02; break;
                case  3: result = R.mipmap.vegitable_03; break;
                case  4: result = R.mipmap.vegitable_04; break;
                case  5: result = R.mipmap.vegitable_05; break;
                case  6: result = R.mipmap.vegitable_06; break;
                case  7: result = R.mipmap.vegitable_07; break;
                case  8: result = R.mipmap.vegitable_08; break;
                case  9: result = R.mipmap.vegitable_09; break;
                case 10: result = R.mipmap.vegitable_10; break;
                case 11: result = R.mipmap.vegitable_11; break;
                case 12: result = R.mipmap.vegitable_12; break;
                case 13: result = R.mipmap.vegitable_13; break;
                case 14: result = R.mipmap.vegitable_14; break;
                case 15: result = R.mipmap.vegitable_15; break;
                case 16: result = R.mipmap.vegitable_16; break;
                case 17: result = R.mipmap.vegitable_17; break;
                case 18: result = R.mipmap.vegitable_18; break;
            }
        }
        // フルーツ
        else if (cardType == 3) {
            // 順不同
            switch(cardNumber){
                case  1: result = R.mipmap.fruits_01; break;
                case  2: result = R.mipmap.fruits_02; break;
                case  3: result = R.mipmap.fruits_03; break;
                case  4: result = R.mipmap.fruits_04; break;
                case  5: result = R.mipmap.fruits_05; break;
                case  6: result = R.mipmap.fruits_06; break;
                case  7: result = R.mipmap.fruits_07; break;
                case  8: result = R.mipmap.fruits_08; break;
                case  9: result = R.mipmap.fruits_09; break;
                case 10: result = R.mipmap.fruits_10; break;
                case 11: result = R.mipmap.fruits_11; break;
                case 12: result = R.mipmap.fruits_12; break;
                case 13: result = R.mipmap.fruits_13; break;
                case 14: result = R.mipmap.fruits_14; break;
                case 15: result = R.mipmap.fruits_15; break;
                case 16: result = R.mipmap.fruits_16; break;
                case 17: result = R.mipmap.fruits_17; break;
                case 18: result = R.mipmap.fruits_18; break;
            }
        }
        // トランプ
        else if (cardType == 4) {
            // 順不同
            switch(cardNumber){
                case  1: result = R.mipmap.cards_01; break;
                case  2: result = R.mipmap.cards_02; break;
                case  3: result = R.mipmap.cards_03; break;
                case  4: result = R.mipmap.cards_04; break;
                case  5: result = R.mipmap.cards_05; break;
                case  6: result = R.mipmap.cards_06; break;
                case  7: result = R.mipmap.cards_07; break;
                case  8: result = R.mipmap.cards_08; break;
                case  9: result = R.mipmap.cards_09; break;
                case 10: result = R.mipmap.cards_10; break;
                case 11: result = R.mipmap.cards_11; break;
                case 12: result = R.mipmap.cards_12; break;
                case 13: result = R.mipmap.cards_13; break;
                case 14: result = R.mipmap.cards_14; break;
            }
        }
        // 道具
        else if (cardType == 5) {
            // 順不同
            switch(cardNumber){
                case  1: result = R.mipmap.tool_01; break;
                case  2: result = R.mipmap.tool_02; break;
                case  3: result = R.mipmap.tool_03; break;
                case  4: result = R.mipmap.tool_04; break;
                case  5: result = R.mipmap.tool_05; break;
                case  6: result = R.mipmap.tool_06; break;
                case  7: result = R.mipmap.tool_07; break;
                case  8: result = R.mipmap.tool_08; break;
                case  9: result = R.mipmap.tool_09; break;
                case 10: result = R.mipmap.tool_10; break;
                case 11: result = R.mipmap.tool_11; break;
                case 12: result = R.mipmap.tool_12; break;
                case 13: result = R.mipmap.tool_13; break;
                case 14: result = R.mipmap.tool_14; break;
                case 15: result = R.mipmap.tool_15; break;
                case 16: result = R.mipmap.tool_16; break;
                case 17: result = R.mipmap.tool_17; break;
                case 18: result = R.mipmap.tool_18; break;
            }

        }
        // Returns 0 when the type or number matched no case.
        return result;
    }


    /**
     * Nested and static so that the framework can recreate it from its arguments alone, without a
     * reference to the activity instance.
     */
    public static class AlertDialogFragment extends DialogFragment{


        private AlertDialog.Builder alert;
        private AlertDialog dialog;

        /**
         * Builds the pair preview from its arguments: both card names and images and a correct or
         * incorrect message.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("");

            // LayoutInflaterでxmlのviewをロード
            View content = getActivity().getLayoutInflater().inflate(R.layout.alert_layout, null);

            // The cast assumes the host is Screen3GameActivity, whose getCardName, getResId and
            // nextCard are used below.
            final Screen3GameActivity activity = (Screen3GameActivity) getActivity();


            // data
            int cardType = getArguments().getInt(Constraints.PARAM_KEY_CARD_TYPE);
            // These are card numbers, not board positions; the same values fed getResId in
            // onClick.
            int cardIndex1 = getArguments().getInt(Constraints.PARAM_KEY_CARD_NUMBER_1);
            int cardIndex2 = getArguments().getInt(Constraints.PARAM_KEY_CARD_NUMBER_2);

            TextView txtCard1 = content.findViewById(R.id.txtCard1);
            txtCard1.setText(activity.getCardName(cardIndex1, cardType));
            ImageView imgCard1 = content.findViewById(R.id.imgCard1);
            imgCard1.setImageResource(activity.getResId(cardIndex1, cardType));
            TextView txtCard2 = content.findViewById(R.id.txtCard2);
            txtCard2.setText(activity.getCardName(cardIndex2, cardType));
            ImageView imgCard2 = content.findViewById(R.id.imgCard2);
            imgCard2.setImageResource(activity.getResId(cardIndex2, cardType));
            TextView txtResult = content.findViewById(R.id.txtResult);
            // Repeats the equality rule that nextCard uses, so the message always agrees with what
            // nextCard does.
            if (cardIndex1 == cardIndex2) {
                txtResult.setText(getString(R.string.msg_text_correct));
            } else {
                txtResult.setText(getString(R.string.msg_text_incorrect));
            }
            Button btnOK = content.findViewById(R.id.btnOK);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity resolves the turn before the dialog closes, so isDisplayDialog
                    // is already false once taps can reach the board again.
                    nextCard();
                    getDialog().dismiss();
                }
            });

            alert.setView(content);
            dialog = alert.create();
            // The dialog created here is returned to DialogFragment, which manages showing it from
            // then on.
            dialog.show();
            return dialog;
        }

        /**
         * Looks up the current host activity on each call, so the callback goes to whichever
         * activity instance is showing the dialog.
         */
        private void nextCard(){
            ((Screen3GameActivity) getActivity()).nextCard();
        }
    }

}
