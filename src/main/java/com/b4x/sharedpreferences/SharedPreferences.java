/*
 * Exposes one Android private preferences file, opened by name in Initialize, as typed save and
 * get calls. Initialize must run first; saves reuse its single editor, commit at once and log key
 * and value, while gets return the stored value or the caller's default. The kept file name lets
 * the backing XML file be copied.
 */
package com.b4x.sharedpreferences;

import android.content.Context;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BA.Author;
import anywheresoftware.b4a.BA.ShortName;
import anywheresoftware.b4a.BA.Version;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;

@Version(1.00f)
@ShortName("SharedPreferences")
@Author("ExampleAuthor")
public class SharedPreferences {
	/**
	 * One editor, created in Initialize, serves every save call.
	 */
	android.content.SharedPreferences.Editor editor;
	android.content.SharedPreferences prefs;
	private String instanceFileName;

	public void Initialize(String prefsFileName) {
		prefs = BA.applicationContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		editor = prefs.edit();
		this.instanceFileName = prefsFileName;
	}

	/**
	 * commit writes before returning, and its result is not checked.
	 */
	public void SaveString(String key, String value) {
		editor.putString(key, value).commit();
		System.out.println("Saved " + key + " with value of " + value);

	}

	public String GetString(String key, String defaultvalue) {
		return prefs.getString(key, defaultvalue);
	}

	public void SaveInt(String key, int value) {
		editor.putInt(key, value).commit();
		System.out.println("Saved " + key + " with value of " + value);
	}

	public int GetInt(String key, int defaultvalue) {
		return prefs.getInt(key, defaultvalue);
	}

	/**
	 * The value is unboxed for putBoolean, so a null value throws NullPointerException, as it also
	 * does in SaveLong and SaveFloat.
	 */
	public void SaveBoolean(String key, Boolean value) {
		editor.putBoolean(key, value).commit();
		System.out.println("Saved " + key + " with value of " + value);
	}

	/**
	 * A null default is unboxed as well and throws even when the key exists.
	 */
	public Boolean GetBoolean(String key, Boolean defaultvalue) {
		return prefs.getBoolean(key, defaultvalue);
	}

	public void SaveLong(String key, Long value) {
		editor.putLong(key, value).commit();
		System.out.println("Saved " + key + " with value of " + value);
	}

	public Long GetLong(String key, Long defaultvalue) {
		return prefs.getLong(key, defaultvalue);
	}

	public void SaveFloat(String key, Float value) {
		editor.putFloat(key, value).commit();
		System.out.println("Saved " + key + " with value of " + value);
	}

	public Float GetFloat(String key, Float defaultvalue) {
		return prefs.getFloat(key, defaultvalue);
	}

	// Copies this instance's preferences XML file to the given location.
	public void CopyPrefsFile(String targetDir, String targetFileName) {
		try {
			// Source is dataDir/shared_prefs/ with the name plus .xml, so Initialize("settings")
			// copies settings.xml; a failed copy is only printed and the caller is not told.
			File.Copy(BA.applicationContext.getApplicationInfo().dataDir + "/shared_prefs/",
					instanceFileName + ".xml", targetDir, targetFileName);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
