/*
 * Holds the name and id common to every tab the config lists, along with the JSON keys tabs are
 * read under. Being Serializable, a list of these can travel as an intent extra.
 */
package com.obravan.models;

import java.io.Serializable;

/**
 * One tab of the initial config. Subclasses add the content URL; the list travels to MainTabStyled
 * as a Serializable extra.
 */
public class BaseTabItem implements Serializable {

	/**
	 * Fixed, so that a tab written into an intent reads back as the same class version.
	 */
	private static final long serialVersionUID = 2690129716395866231L;
	public static String KEY_TAB_ROOT = "tabs";
	public static String KEY_TAB_TYPE = "type";
	public static String KEY_TAB_NAME = "name";
	public static String KEY_TAB_ID = "id";
	public static String KEY_TAB_CONTENT_URL = "content_url";

	private String name;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}
}
