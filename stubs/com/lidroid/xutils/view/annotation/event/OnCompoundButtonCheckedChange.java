/* Stand-in for xUtils 2's @OnCompoundButtonCheckedChange (not served by any registry): ViewUtils.inject installs a CompoundButton.OnCheckedChangeListener on each view id in value that calls the annotated method. */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnCompoundButtonCheckedChange {
	int[] value();
}
