/*
 * Video the parser builds for entries with a missing or unrecognized type.
 */
package com.obravan.models;

public class YoutubeVideo extends BaseVideo {

	private static final long serialVersionUID = 4440987886189803626L;
	public static String video_type = "youtube";
}
