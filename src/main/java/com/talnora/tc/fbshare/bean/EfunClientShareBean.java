/*
 * Holds what a caller fills before handing the bean to EfunFacebookShare.setmBean, which reads
 * link, caption, description and picture; each field stays null until its setter runs.
 */
package com.talnora.tc.fbshare.bean;

/**
 * What a Facebook share posts: the link with its name, caption, description and picture URL.
 */
public class EfunClientShareBean {

	private String name;
	private String link;
	private String caption;
	private String description;
	/**
	 * A URL string, passed on to the plugin as its picture URL.
	 */
	private String picture;

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
