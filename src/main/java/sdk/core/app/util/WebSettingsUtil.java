package sdk.core.app.util;

import android.graphics.Paint;
import android.view.View;
import android.webkit.WebSettings;

import java.lang.reflect.Method;

/**
 * Calls settings that not every platform has by reflection; where a platform lacks one, the call
 * does nothing.
 */
public final class WebSettingsUtil {

	private WebSettingsUtil() {}

	public static void setDomStorageEnabled(WebSettings settings, boolean enabled) {
		call(settings, "setDomStorageEnabled", boolean.class, enabled);
	}

	public static void setDatabaseEnabled(WebSettings settings, boolean enabled) {
		call(settings, "setDatabaseEnabled", boolean.class, enabled);
	}

	/**
	 * The application cache is gone from newer platforms (API 33 and later).
	 */
	public static void setAppCacheEnabled(WebSettings settings, boolean enabled) {
		call(settings, "setAppCacheEnabled", boolean.class, enabled);
	}

	public static void setAllowFileAccess(WebSettings settings, boolean enabled) {
		call(settings, "setAllowFileAccess", boolean.class, enabled);
	}

	public static void setLayerType(View view, int layerType, Paint paint) {
		try {
			Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
			method.invoke(view, layerType, paint);
		} catch (Exception e) {
			// not on this platform
		}
	}

	private static void call(Object target, String name, Class<?> type, Object value) {
		try {
			Method method = target.getClass().getMethod(name, type);
			method.invoke(target, value);
		} catch (Exception e) {
			// not on this platform
		}
	}
}
