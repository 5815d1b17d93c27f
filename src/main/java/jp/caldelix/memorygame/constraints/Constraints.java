package jp.caldelix.memorygame.constraints;

/**
 * アプリで使用する定数をまとめたクラス
 *
 */
public class Constraints
{
    /** 共有プリファレンスの設定名 */
    public static final String PREFERENCE_SETTINGS_NAME = "TouchOrderNumbersSettings";

    /** 設定値 音楽有効の保存キー */
    public static final String PREF_KEY_SETTINGS_MUSIC = "music";
    /** 設定値 効果音有効の保存キー */
    public static final String PREF_KEY_SETTINGS_EFFECT = "effect";
    /** 設定値 バイブ有効の保存キー */
    public static final String PREF_KEY_SETTINGS_VIBRATE = "vibrate";
    /** 設定値 デフォルト名の保存キー */
    public static final String PREF_KEY_SETTINGS_DEFAULT_NAME = "deuaulf_name";

    /** ランキングの最大件数 */
    public static final int MAX_RANKING = 20;

    /** パラメータキー 難易度 */
    public static final String PARAM_KEY_DIFFICULTY = "difficulty";
    /** パラメータキー クリア時間 */
    public static final String PARAM_KEY_CLEAR_TIME = "clear_time";
    /** パラメータキー ミス回数 */
    public static final String PARAM_KEY_MISS_COUNT = "miss_count";
    /** パラメータキー カードNo1 */
    public static final String PARAM_KEY_CARD_NUMBER_1 = "card_number_1";
    /** パラメータキー カードNo2 */
    public static final String PARAM_KEY_CARD_NUMBER_2 = "card_number_2";
    /** パラメータキー 日時 */
    public static final String PARAM_KEY_DATE_TIME = "date_time";
    /** パラメータキー カードタイプ */
    public static final String PARAM_KEY_CARD_TYPE = "card_type";

    /** 最大クリア時間 */
    public static final String MAX_TIME_VALUE = "59:59.99";
}
