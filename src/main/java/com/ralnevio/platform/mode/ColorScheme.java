package com.ralnevio.platform.mode;

/** The colours that a commodity's detail screen is drawn in. */
public class ColorScheme {

	public int secondaryAccent;
}
