package jp.caldelix.memorygame.settings;

/**
 * 設定クラスです。
 * 
 * 
 */
public class Settings {

	/** デフォルト名です。 */
	static public String defaultName = "";

	/** 効果音を使用するかどうかです。 */
	static public boolean isEnableSound = false;

	/** エフェクトを有効にするかどうかです。 */
	static public boolean isEnableEffect = false;

	/** バイブを有効にするかどうかです。 */
	static public boolean isEnableVibrate = false;
}
