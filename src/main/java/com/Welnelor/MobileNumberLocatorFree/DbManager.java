/*
 * Wraps a database file named by DATABASE_NAME. The constructor only builds the helper, and openDB
 * must run before getSymbol or close so that mDb is set. checkDataBase looks for the file at a
 * fixed path without opening it. DatabaseHandler also reads DATABASE_NAME from here.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.sql.SQLException;

public class DbManager {

	// DATABASE INFORMATION
	static String DATABASE_NAME = "mobileNumberfinderdatabase.db";
	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase mDb;
	private DatabaseHelper dataHelper;
	Context ctx = null;

	String DATABASE_PATH = "/data/data/com.Welnelor.MobileNumberLocatorFree/databases/";

	DbManager(final Context c) {
		this.ctx = c;
		this.dataHelper = new DatabaseHelper(c);
	}

	/**
	 * Check if database is aready created
	 */
	public boolean checkDataBase() {
		final File dbFile = new File(this.DATABASE_PATH + DATABASE_NAME);
		return dbFile.exists();

	}

	/**
	 * Used to close Database
	 */
	public void close() {
		// Exceptions from close, including a NullPointerException when openDB never ran, are
		// printed and swallowed.
		try {
			this.mDb.close();

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void createDataBase() {
	}

	/**
	 * used to get the symbols from the Scrip table
	 * 
	 * @return array of string containing all symbols
	 */
	public String[] getSymbol() {

		// Fixed capacity: at most 1326 symbols fit, and slots past the last row stay null.
		String arr[] = new String[1326];
		try {

			String search = "select symbol,company_name from Scrip";

			Cursor cursor = this.mDb.rawQuery(search, null);
			int i = 0;

			if (cursor.moveToFirst()) {
				do {

					arr[i] = cursor.getString(cursor.getColumnIndex("symbol"));

					i++;

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLiteException e) {
			// SQLite errors are rethrown as an Error, which ordinary catch (Exception) blocks in
			// callers do not catch.
			throw new Error(" *** ERROR in cursor *** " + e.getMessage());
		}
		return arr;
	}

	/**
	 * Method used for taking access of database
	 * 
	 * @return this method
	 * @throws SQLException
	 */
	public DbManager openDB() throws SQLException {
		this.mDb = this.dataHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Same pattern as the helper inside DatabaseHandler: onCreate makes no tables, so the file
	 * must already contain the Scrip table.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		Context myContext = null;

		public DatabaseHelper(final Context context) {
			super(context, DbManager.DATABASE_NAME, null, DbManager.DATABASE_VERSION);
			this.myContext = context;
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			Log.w("DBHelper", "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");
			onCreate(db);
		}
	}

}
