/*
 * Creates a bare platform Window by reflection on internal framework classes. It tries three entry
 * points in turn and returns the first that succeeds, or null if none does. Each attempt swallows
 * every exception, so a missing class or a failing call just moves on to the next attempt.
 */
package com.sellarel.video.ui.widgets;

import android.content.Context;
import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

class WindowFactory {
	
	public static Window createWindow(Context context) {
		// PolicyManager.makeNewWindow is tried first, then PhoneWindow in
		// com.android.internal.policy, then PhoneWindow in its impl subpackage; which of these
		// exists depends on the Android version.
		Window instance = createPolicyManagerWindow(context);
		if (instance == null) instance = createPolicyWindow(context);
		if (instance == null) instance = createImplWindow(context);
		return instance;
	}
	
	private static Window createImplWindow(Context context) {
		try {
			Class<?> clazz = Class.forName("com.android.internal.policy.impl.PhoneWindow");
			Constructor<?> constructor = clazz.getConstructor(Context.class);
			return (Window) constructor.newInstance(context);
		} catch (ClassNotFoundException e) {
		} catch (Exception e) {}
		return null;
	}

	private static Window createPolicyWindow(Context context) {
		try {
			Class<?> clazz = Class.forName("com.android.internal.policy.PhoneWindow");
			Constructor<?> constructor = clazz.getConstructor(Context.class);
			return (Window) constructor.newInstance(context);
		} catch (ClassNotFoundException e) {
		} catch (Exception e) {}
		return null;
	}
	
	private static Window createPolicyManagerWindow(Context context) {
		try {
			Class<?> clazz = Class.forName("com.android.internal.policy.PolicyManager");
			Method method = clazz.getMethod("makeNewWindow", Context.class);
			return (Window) method.invoke(null, context);
		} catch (ClassNotFoundException e) {
		} catch (Exception e) {}
		return null;
	}

}
