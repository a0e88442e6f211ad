/*
 * Holds the id, name, thumbnail URL and description of one feed entry, plus the JSON keys they are
 * read under. Being Serializable, it can be passed whole to the player as an intent extra.
 */
package com.obravan.models;

import java.io.Serializable;

/**
 * One entry of a video feed. It travels to the player as the "video" extra, so it is Serializable.
 */
public class BaseVideo implements Serializable {

	private static final long serialVersionUID = -1652417404542735170L;
	/**
	 * Entries sit in the array under this key. KEY_TYPE chooses the subclass, and in the tests an
	 * entry with no type is built as a YoutubeVideo.
	 */
	public static String KEY_ROOT = "videos";
	public static String KEY_TYPE = "type";
	public static String KEY_ID = "id";
	public static String KEY_NAME = "name";
	public static String KEY_THUMB_URL = "thumbnail";
	public static String KEY_DESCRIPTION = "description";

	private String id;
	private String name;
	private String thumbnail;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
