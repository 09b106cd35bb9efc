/*
 * An immutable news post holding a title, a description, an image string and a link, all set once
 * in the constructor.
 */
package kz.com.lorreno.idrive;

/**
 * A news post from the site.
 */
public class Post {
	private String title;
	private String description;
	private String img;
	private String link;

	public Post(String title, String description, String img, String link) {
		this.title = title;
		this.description = description;
		this.img = img;
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImg() {
		return img;
	}

	public String getLink() {
		return link;
	}
}
