/* Stand-in for xUtils 2's ViewUtils (not served by any registry): binds @ViewInject fields and
 * @OnClick / @OnItemClick / @OnCompoundButtonCheckedChange / @OnRadioGroupCheckedChange methods by
 * reflection. */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private ViewUtils() {
	}

	/** Binds the activity's annotated members against its window's view tree. */
	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Binds the handler's annotated members (its class and app superclasses, private ones too)
	 * against views found under root. An id not found under root, or found on a view of the wrong
	 * type, is skipped, so a field bound by an earlier inject call keeps its view.
	 */
	public static void inject(Object handler, View root) {
		for (Class<?> type = handler.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.value());
				if (view != null && field.getType().isInstance(view)) {
					try {
						field.setAccessible(true);
						field.set(handler, view);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			for (Method method : type.getDeclaredMethods()) {
				bindMethod(handler, root, method);
			}
		}
	}

	private static boolean isFramework(Class<?> type) {
		String name = type.getName();
		return name.startsWith("java.") || name.startsWith("android.");
	}

	private static void bindMethod(Object handler, View root, Method method) {
		OnClick onClick = method.getAnnotation(OnClick.class);
		if (onClick != null) {
			method.setAccessible(true);
			for (int id : onClick.value()) {
				View view = root.findViewById(id);
				if (view != null) {
					view.setOnClickListener(v -> call(method, handler, v));
				}
			}
		}
		OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
		if (onItemClick != null) {
			method.setAccessible(true);
			for (int id : onItemClick.value()) {
				if (root.findViewById(id) instanceof AdapterView<?> view) {
					view.setOnItemClickListener((parent, v, position, rowId) ->
							call(method, handler, parent, v, position, rowId));
				}
			}
		}
		OnCompoundButtonCheckedChange onChecked = method.getAnnotation(OnCompoundButtonCheckedChange.class);
		if (onChecked != null) {
			method.setAccessible(true);
			for (int id : onChecked.value()) {
				if (root.findViewById(id) instanceof CompoundButton view) {
					view.setOnCheckedChangeListener((button, isChecked) -> call(method, handler, button, isChecked));
				}
			}
		}
		OnRadioGroupCheckedChange onGroupChecked = method.getAnnotation(OnRadioGroupCheckedChange.class);
		if (onGroupChecked != null) {
			method.setAccessible(true);
			for (int id : onGroupChecked.value()) {
				if (root.findViewById(id) instanceof RadioGroup view) {
					view.setOnCheckedChangeListener((group, checkedId) -> call(method, handler, group, checkedId));
				}
			}
		}
	}

	/** Calls the handler method; an exception it throws is rethrown unchanged when unchecked. */
	private static void call(Method method, Object handler, Object... args) {
		try {
			method.invoke(handler, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
