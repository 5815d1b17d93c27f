/*
 * Result screen shown after a cleared game. It reads the card type, difficulty, finish time, miss
 * count and timestamp from the Intent, adds a two-second penalty per miss, and turns the final
 * time into an integer. That integer is compared with stored RANKING rows for the same card type
 * and difficulty; a place within Constraints.MAX_RANKING shows the rank and a name field. With a
 * place, either exit button inserts the record and won't leave while the name is blank; both exit
 * buttons then save a default name if none exists yet.
 */
package jp.caldelix.memorygame;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

import jp.caldelix.memorygame.constraints.Constraints;
import jp.caldelix.memorygame.settings.Settings;
import jp.caldelix.memorygame.utils.MySQLHelper;

/**
 * 結果画面。
 *
 */
public class Screen4ResultActivity extends BaseSound1Activity {
    private int cardType = 0;
    private int difficulty = 0;
    /**
     * Timestamp passed in by the game; it is stored unchanged in the ranking row.
     */
    private String dateTime = "";

    /**
     * Unpenalised time in MM:SS.fraction form; the substrings below depend on that layout.
     */
    private String clearTime = "";
    private int missCount = 0;
    private String timeString = "";
    /**
     * timeString with its colon and dot removed, then parsed, so a smaller value means a faster
     * time.
     */
    private int timeint = 0;
    /**
     * Set when getRanking found a place; registRanking inserts only when this is true.
     */
    private boolean isNewRecord = false;

    private MySQLHelper mySql;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen4_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.txt_text_clear));
        setSupportActionBar(toolbar);

        // 前画面で設定した値を取得する
        Intent intent = getIntent();
        this.cardType = intent.getIntExtra(Constraints.PARAM_KEY_CARD_TYPE, 0);
        this.difficulty = intent.getIntExtra(Constraints.PARAM_KEY_DIFFICULTY, 0);
        this.dateTime = intent.getStringExtra(Constraints.PARAM_KEY_DATE_TIME);
        this.clearTime = intent.getStringExtra(Constraints.PARAM_KEY_CLEAR_TIME);
        // A missing or empty time is replaced with the cap constant, so the parsing below still
        // has a value.
        if (this.clearTime == null || "".equals(this.clearTime)) {
            this.clearTime = Constraints.MAX_TIME_VALUE;
        }
        this.missCount = intent.getIntExtra(Constraints.PARAM_KEY_MISS_COUNT, 0);
        this.timeString = this.clearTime;
        if (this.missCount > 0) {
            // Characters 0-1 are minutes and 3-4 are seconds; everything from index 6 is the
            // fraction, which passes through untouched.
            int minute = Integer.parseInt(this.clearTime.substring(0, 2));
            int second = Integer.parseInt(this.clearTime.substring(3, 5));
            String ms = this.clearTime.substring(6);

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, second);
            // Each miss costs two seconds, and Calendar carries overflowing seconds into minutes.
            // For 01:58.25 with 3 misses, 6 seconds are added, giving 02:04.25.
            cal.add(Calendar.SECOND, this.missCount * 2);

            this.timeString = String.format("%02d", cal.get(Calendar.MINUTE)) + ":" +
                    String.format("%02d", cal.get(Calendar.SECOND)) + "." + ms;
            // Past the hour the minutes would start again at 00, so the result is held at the
            // game clock's cap.
            if (minute * 60 + second + this.missCount * 2 >= 60 * 60) {
                this.timeString = Constraints.MAX_TIME_VALUE;
            }
        }
        this.mySql = new MySQLHelper(this);
        // For 02:04.25 this gives 20425; with fixed-width fields, numeric order matches time
        // order.
        this.timeint = Integer.parseInt(this.timeString.replaceAll(":", "").replaceAll("\\.", ""));
        // The rank is computed before any insert, which happens only when the user leaves the
        // screen.
        int ranking = this.getRanking(this.timeint);

        TextView txtCardTypeV = findViewById(R.id.txtCardTypeV);
        TextView txtDifficultyV = findViewById(R.id.txtDifficultyV);
        TextView txtClearTimeV = findViewById(R.id.txtClearTimeV);
        TextView txtMissCountV = findViewById(R.id.txtMissCountV);
        TextView txtPenaltyTimeV = findViewById(R.id.txtPenaltyTimeV);
        TextView txtResultTimeV = findViewById(R.id.txtResultTimeV);
        TextView txtRanking = findViewById(R.id.txtRanking);
        TextView txtNameL = findViewById(R.id.txtNameL);
        TextView txtNameV = findViewById(R.id.txtNameV);

        // 設定
        txtCardTypeV.setText(this.getCardTypeName(this.cardType));
        txtDifficultyV.setText(this.getDifficultyName(this.difficulty));
        txtClearTimeV.setText(this.clearTime);
        txtMissCountV.setText(String.valueOf(this.missCount));
        if (this.missCount > 0) {
            // Three misses show as +6.00, while no misses show a plain 0.
            txtPenaltyTimeV.setText("+" + String.valueOf(this.missCount * 2) + ".00");
        } else {
            txtPenaltyTimeV.setText("0");
        }
        txtResultTimeV.setText(this.timeString);

        // 新記録の場合
        if (ranking > 0) {
            isNewRecord = true;

            txtRanking.setText(getString(R.string.txt_text_ranking)
                    + " " + String.valueOf(ranking) + getString(R.string.txt_text_ranking_suffix));
            // The name field is pre-filled with the saved default name, if any.
            txtNameV.setText(Settings.defaultName);
        }
        // 新記録でない場合
        else {
            txtRanking.setVisibility(View.INVISIBLE);
            txtNameL.setVisibility(View.INVISIBLE);
            txtNameV.setVisibility(View.INVISIBLE);
        }

        // 自動でキーボードが表示されないようにする
        if (Settings.defaultName != null && !"".equals(Settings.defaultName)) {
            // With a name already filled in, the keyboard stays hidden until the user taps the
            // field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // Gのみ表示する
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        // 広告を表示する
        MobileAds.initialize(this, getString(R.string.banner_ad_app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * メイン画面へ遷移する。
     *
     * @param view メインボタン
     */
    public void executeGotoMain(View view) {
        // False means the name was blank, so the user stays here to type one.
        if (!registRanking()) {
            return;
        }

        saveDefaultName();

        // メイン画面へ遷移する
        Intent intent = new Intent(this, Screen1MainActivity.class);
        // CLEAR_TOP returns to an existing main screen instance and removes the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 同じ条件でゲーム画面へ遷移する。
     *
     * @param view もう一度ボタン
     */
    public void executeGotoAgain(View view) {
        if (!registRanking()) {
            return;
        }

        saveDefaultName();

        // ゲーム画面を再生する
        Intent intent = new Intent(this, Screen3GameActivity.class);
        intent.putExtra(Constraints.PARAM_KEY_CARD_TYPE, this.cardType);
        intent.putExtra(Constraints.PARAM_KEY_DIFFICULTY, this.difficulty);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean registRanking() {
        if (!isNewRecord) {
            return true;
        }

        EditText txtNameV = findViewById(R.id.txtNameV);
        // A blank or whitespace-only name blocks the save with a toast; the trimmed name is what
        // gets stored.
        if (txtNameV.getText().toString().trim().length() == 0) {
            Toast.makeText(this, getString(R.string.msg_input_your_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        SQLiteDatabase db = mySql.getReadableDatabase();

        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("card_type", this.cardType);
        values.put("difficulty", this.difficulty);
        values.put("user_name", txtNameV.getText().toString().trim());
        values.put("date_time", this.dateTime);
        values.put("time_string", this.timeString);
        values.put("time_int", this.timeint);
        // The row carries both time forms: time_string for display, and time_int for ordering and
        // ranking queries.
        db.insert(MySQLHelper.TABLE_NAME_RANKING, null, values);

        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();
        return true;
    }

    private int getRanking(int time) {
        SQLiteDatabase db = mySql.getReadableDatabase();

        // Counts rows with an equal or faster time; the rank is that count plus one. Ties
        // therefore rank after the existing record, matching the ranking screen's order by
        // time_int, then id.
        String sql = "SELECT user_name,date_time,time_string,time_int"
                + " FROM RANKING"
                + " WHERE card_type = ?"
                + " AND difficulty = ?"
                + " AND time_int <= ?"
                + " ORDER BY id";
        String[] whereArray = new String[] {String.valueOf(this.cardType), String.valueOf(this.difficulty), String.valueOf(time)};
        Cursor cursor = db.rawQuery(sql, whereArray);

        cursor.moveToFirst();
        int count = 1;
        // The loop adds one per row, so count ends as getCount() plus one; with no matching rows
        // it is 1.
        for (int i = 0; i < cursor.getCount(); i++) {

            count ++;
            cursor.moveToNext();
        }
        // 20位より下はランク外
        if (count > Constraints.MAX_RANKING) {
            // -1 marks no place; onCreate treats any value of 0 or less as not a new record.
            count = -1;
        }

        cursor.close();
        return count;
    }

    private void saveDefaultName() {
        if (Settings.defaultName == null || "".equals(Settings.defaultName)) {
            EditText txtNameV = findViewById(R.id.txtNameV);
            // The field's text is saved untrimmed, even when the field is hidden because there was
            // no new record.
            Settings.defaultName = txtNameV.getText().toString();

            SharedPreferences settings = getSharedPreferences(Constraints.PREFERENCE_SETTINGS_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(Constraints.PREF_KEY_SETTINGS_DEFAULT_NAME, Settings.defaultName);
            editor.apply();
        }
    }
}
