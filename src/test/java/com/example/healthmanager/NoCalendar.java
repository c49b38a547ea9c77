/*
 * Content provider that answers each query, type lookup, insert, delete and update with nothing or
 * zero. TbEventTest registers it under the calendar authority to see what leaving the events
 * screen does when no event can be inserted.
 */
package com.example.healthmanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** A calendar provider with no calendar to take events: every insert gives no URI. */
public class NoCalendar extends ContentProvider {
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
