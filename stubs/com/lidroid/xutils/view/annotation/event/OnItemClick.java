/* Stand-in for xUtils 2's @OnItemClick (not served by any registry): ViewUtils.inject installs an AdapterView.OnItemClickListener on each view id in value that calls the annotated method. */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnItemClick {
	int[] value();
}
