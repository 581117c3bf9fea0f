/*
 * Gives static access to one private preferences file named autoeasy. init must run before any
 * other method, because every read goes through prefs and the editor is created from it. The put
 * methods ending in 2 stage writes on a single shared Editor, and those writes become visible to
 * reads only when commit2 is called.
 */
package com.drarono.fastautoeasy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

public class PrefsUtil {
  
	private static SharedPreferences prefs;

	/**
	 * Created on the first write and reused afterwards, so edits staged from different callers are
	 * committed together.
	 */
	private static Editor editor;

	public static void init(Context context) {
		prefs = context.getSharedPreferences("autoeasy" , Context.MODE_PRIVATE);
	}

	private static Editor getEditor() {
		if (editor == null) {
			editor = prefs.edit();
		}
		return editor;
	}

	/**
	 * 获取Boolean类型
	 *
	 * @param key
	 * @param defaultValue
	 * @return boolean
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * 获取Int类型
	 *
	 * @param key
	 * @param defaultValue
	 * @return int
	 */
	public static int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	/**
	 * 获取String类型
	 *
	 * @param key
	 * @param defaultValue
	 * @return string
	 */
	public static String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	/**
	 * A missing key returns an empty string.
	 */
	public static String getString(String key) {
		return prefs.getString(key, "");
	}
	/**
	 * 获取Set<String>类型
	 *
	 * @param key
	 * @param defaultValue
	 * @return Set<String>
	 */
	public static Set<String> getStringSet(String key, Set<String> defaultValue) {
		return prefs.getStringSet(key, defaultValue);
	}
	public static void putBoolean2(String key, boolean value){
		getEditor().putBoolean(key, value);
	}
	
	public static void putInt2(String key, int value){
		getEditor().putInt(key, value);
	}
	
	public static void putLong2(String key, long value){
		getEditor().putLong(key, value);
	}
		
	public static void putString2(String key, String value){
		getEditor().putString(key, value);
	}

	public static void putStringSet2(String key, Set<String> value){
		getEditor().putStringSet(key, value);
	}

	/**
	 * commit writes to disk synchronously on the calling thread; its boolean result is ignored.
	 */
	public static void commit2(){
		getEditor().commit();
		
	}
}
