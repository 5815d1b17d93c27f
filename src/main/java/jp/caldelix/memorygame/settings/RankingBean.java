/*
 * Holds one ranking entry in public fields, each initialized to zero or an empty string rather
 * than null.
 */
package jp.caldelix.memorygame.settings;

/**
 * ランキングBeanクラスです。
 * 
 * 
 */
public class RankingBean {

	public int no;
	public String datetime;
	public String username;
	public String timestring;
	public int timeint;

	/**
	 * コンストラクタです。
	 */
	public RankingBean() {
		no = 0;
		datetime = "";
		username = "";
		timestring = "";
		timeint = 0;
	}

}
