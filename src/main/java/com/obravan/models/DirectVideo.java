/*
 * Video entry of type "directvideo" whose playable link the parser copies from the entry's "link"
 * field into directLink.
 */
package com.obravan.models;

public class DirectVideo extends BaseVideo {

	private static final long serialVersionUID = -5341246443409656579L;
	public static String video_type = "directvideo";
	public static String KEY_LINK = "link";
	
	private String directLink;

	public String getDirectLink() {
		return directLink;
	}

	public void setDirectLink(String directLink) {
		this.directLink = directLink;
	}
}
