/*
 * A grade-subject tree node: value, display name and child nodes in sub.
 */
package com.garnerel.application.pojo;

import java.util.LinkedList;

/** 年级-科目树的节点 */
public class GradleSubjectData {
	public String value;
	public String name;
	public LinkedList<GradleSubjectData> sub;
}
