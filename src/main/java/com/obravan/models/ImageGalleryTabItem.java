/*
 * Tab of type "image_gallery"; the initial-config parser fills its name, id and content URL from
 * the tab's JSON entry.
 */
package com.obravan.models;

public class ImageGalleryTabItem extends BaseTabItem {

	private static final long serialVersionUID = 8457560225997311267L;
	public static String tabType = "image_gallery";
	
	private String contentURL;
	protected String name;

	public String getContentURL() {
		return contentURL;
	}

	public void setContentURL(String contentURL) {
		this.contentURL = contentURL;
	}	
	
}
