/*
 * Plain data holder for a title, a subtitle and a count, each with a getter and a setter.
 */
package com.prisavan.cache;

public class ImageInfo {

	private String subtitle;
	private String title;
	private int count;
	public String getSubtitle() {
		return subtitle;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCount() {
		return count;
	}
	
}
