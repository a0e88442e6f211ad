/*
 * Holds only the key under which a gallery feed lists its image URLs.
 */
package com.obravan.models;

/**
 * Key of an image gallery feed: its "images" array holds the image URLs.
 */
public class Image {
	public static String KEY_ROOT = "images";
}
