/*
 * Static wrappers around one private SharedPreferences file, GAME_SP, reached through the
 * application context that ContextUtil supplies. The plain getters return a fixed fallback (false,
 * 0 or an empty string) for an absent key, while the boxed variants return the caller's default
 * instead. Setters use apply, so a change is visible in memory at once and written to disk in the
 * background.
 */
package com.orange.core.datasave;

import android.content.Context;
import android.content.SharedPreferences;

import com.orange.core.utils.ContextUtil;

public class SharedPreferencesUtils {

	private static final String SP_FILE_NAME = "GAME_SP";

	public static boolean getBoolean(String name) {
		SharedPreferences prefs = ContextUtil.getApplicationContext().getSharedPreferences(
				SP_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(name, false);
	}

	/**
	 * Checks contains first, so a missing key returns defaultValue, which may be null. The false
	 * passed to getBoolean only matters when the key exists.
	 */
	public static Boolean getBoolean(String name, Boolean defaultValue) {
		SharedPreferences prefs = ContextUtil.getApplicationContext().getSharedPreferences(
				SP_FILE_NAME, Context.MODE_PRIVATE);
		if (!prefs.contains(name))
			return defaultValue;
		return prefs.getBoolean(name, false);
	}

	public static String getString(String name) {
		return getString(ContextUtil.getApplicationContext(), name);
	}

	/**
	 * A null context gives an empty string rather than an exception. An absent key also gives an
	 * empty string, so callers cannot tell a missing key from a stored empty one.
	 */
	public static String getString(Context context, String name) {
		if (context == null) {
			return "";
		}
		SharedPreferences prefs = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		if (prefs == null) {
			return "";
		}
		return prefs.getString(name, "");
	}

	public static int getInt(String name) {
		SharedPreferences prefs = ContextUtil.getApplicationContext().getSharedPreferences(
				SP_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(name, 0);
	}

	/**
	 * A missing key returns defaultValue; a stored key returns its int.
	 */
	public static Integer getInteger(String name, Integer defaultValue) {
		SharedPreferences prefs = ContextUtil.getApplicationContext().getSharedPreferences(
				SP_FILE_NAME, Context.MODE_PRIVATE);
		if (!prefs.contains(name))
			return defaultValue;
		return prefs.getInt(name, 0);
	}

	/**
	 * A null value removes the key instead of storing it, so a later getBoolean(name, default)
	 * returns the default again.
	 */
	public static void setBoolean(String name, Boolean value) {
		if (value == null) {
			ContextUtil.getApplicationContext()
					.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
					.remove(name).apply();
		} else {
			ContextUtil.getApplicationContext()
					.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
					.putBoolean(name, value).apply();
		}
	}

	public static void setInt(String name, int value) {
		ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putInt(name, value).apply();
	}

	public static void setString(String name, String value) {
		setString(ContextUtil.getApplicationContext(), name, value);
	}

	/**
	 * Has no null guard, so context must be non-null here.
	 */
	public static void setString(Context context, String name, String value) {
		context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putString(name, value).apply();
	}

	public static void setLong(String name, long value) {
		ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putLong(name, value).apply();
	}

	/**
	 * Returns 0 when the key is absent.
	 */
	public static long getLong(String name) {
		SharedPreferences prefs = ContextUtil.getApplicationContext().getSharedPreferences(
				SP_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getLong(name, 0);
	}

	public static boolean contains(String name) {
		SharedPreferences prefs = ContextUtil.getApplicationContext().getSharedPreferences(
				SP_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.contains(name);
	}

	public static void remove(String name) {
		ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
				.remove(name).apply();
	}

	/**
	 * Removes every key in GAME_SP, including the account history that AccountData stores here.
	 */
	public static void clear() {
		ContextUtil.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
				.clear().apply();
	}
}
