/*
 * Converts numeric text to whole-number text: "12.7" parses to 12.7 and casts to 12.
 */
package com.garnerel.teacher.needorder.view;

public class ToIntString {

	public static String getInt(String value) {
		int intValue = (int)Float.parseFloat(value);
		return intValue+"";
	}
}
