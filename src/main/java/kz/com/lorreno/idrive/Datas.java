/*
 * An immutable title-and-text pair, as DBDataSource.getData builds one per row.
 */
package kz.com.lorreno.idrive;

/**
 * One entry of the rules, penalty or info table.
 */
public class Datas {
	private String title;
	private String text;

	public Datas(String title, String text) {
		this.title = title;
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}
}
