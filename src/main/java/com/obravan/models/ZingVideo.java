/*
 * Video entry of type "zingvideo"; the parser stores the entry's "link" value in xmlUrl, and the
 * two KEY_API constants locate AppContext.ZING_API_URL in the initial config.
 */
package com.obravan.models;

public class ZingVideo extends BaseVideo {

	private static final long serialVersionUID = 7908789565867038433L;
	public static String video_type = "zingvideo";
	public static String KEY_LINK = "link";
	public static String KEY_API_NAME = "zing";
	public static String KEY_API_URL = "api_url";

	private String xmlUrl;

	public String getXmlUrl() {
		return xmlUrl;
	}

	public void setXmlUrl(String xmlUrl) {
		this.xmlUrl = xmlUrl;
	}
}
