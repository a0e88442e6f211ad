/*
 * Video entry of type "flickrvideo"; the parser fills only its id, and the two KEY_API constants
 * locate the API URL in the initial config.
 */
package com.obravan.models;

public class FlickrVideo extends BaseVideo {

	private static final long serialVersionUID = 6147549106333165527L;
	public static String video_type = "flickrvideo";
	public static String KEY_API_NAME = "flickr";
	public static String KEY_API_URL = "api_url";
	
	private String xmlUrl;

	public String getXmlUrl() {
		return xmlUrl;
	}

	public void setXmlUrl(String xmlUrl) {
		this.xmlUrl = xmlUrl;
	}
	
}
