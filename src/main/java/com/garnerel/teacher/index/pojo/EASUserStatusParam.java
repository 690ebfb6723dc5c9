/*
 * Holds a username and token pair as plain public fields, with no behavior.
 */
package com.garnerel.teacher.index.pojo;

public class EASUserStatusParam {
	public String username ;
	public String token;
}
