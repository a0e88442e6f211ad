/*
 * Tab of type "video_list"; the initial-config parser fills its name, id and content URL from the
 * tab's JSON entry.
 */
package com.obravan.models;

public class VideoListTabItem extends BaseTabItem {

	private static final long serialVersionUID = -4114838422657439248L;
	public static String tabType = "video_list";
	
	private String contentURL;
	protected String name;

	public String getContentURL() {
		return contentURL;
	}

	public void setContentURL(String contentURL) {
		this.contentURL = contentURL;
	}
	
}
