/*
 * Looks up layout, view-id and drawable resources by name in the app's own package, using static
 * state that init sets.
 */
package com.prisavan.load;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resolves resource ids by name at run time. init must be called before any lookup.
 */
public class ResourceIds {
	private static String packageName;
	private static Resources resources;

	public static void init(Context context) {
		packageName = context.getPackageName();
		resources = context.getResources();
	}

	public static int layoutId(String name) {
		// getIdentifier returns 0 when no resource has this name and type.
		return resources.getIdentifier(name, "layout", packageName);
	}

	public static int viewId(String name) {
		return resources.getIdentifier(name, "id", packageName);
	}

	public static int drawableId(String name) {
		return resources.getIdentifier(name, "drawable", packageName);
	}

	public static Drawable drawable(String name) {
		int id = drawableId(name);
		// An unknown name gives id 0, and getDrawable throws Resources.NotFoundException for it.
		return resources.getDrawable(id);
	}
}
