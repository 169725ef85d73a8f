/*
 * Stores and queries three SQLite tables: number records keyed by mobile number, STD codes by
 * city, and ISD codes by country, all mapped to and from Contact objects. Most methods open the
 * database through this helper and turn each result row into a Contact or a string array, closing
 * the cursor before returning. The constructor also opens a second database through the nested
 * DatabaseHelper, and only getContactVal reads through that connection. For code tables, Contact's
 * state name holds the city or country and its icon value holds the code.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All CRUD(Create, Read, Update, Delete) Operations
	Context context;
	/**
	 * Connection from the nested helper, opened in the constructor; the local db variables in the
	 * other methods shadow this field.
	 */
	private SQLiteDatabase db;
	/**
	 * The super call only sets up this helper's own database file. The nested helper is opened
	 * right away with DbManager.DATABASE_NAME, a different file name, and its writable connection
	 * is kept in db for later number lookups.
	 */
	public DatabaseHandler(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		DatabaseHelper dbHelper = new DatabaseHelper(this.context);

		db = dbHelper.getWritableDatabase();
	}
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "mobileNumberfinderdatabase";

	// Contacts table name
	private static final String TABLE_MOBILENUMBERFINDER = "mobileNumberfinder";
	private static final String TABLE_STDCODES = "stdcodes";
	private static final String TABLE_ISDCODES = "isdcodes";

	// Contacts Table Columns names
	private static final String KEY_MOBILENUMBER = "mobilenumber";
	private static final String KEY_OPERATORNAME = "operatorname";
	private static final String KEY_STATENAME = "statename";
	private static final String KEY_ICONVAL = "iconval";
	private static final String KEY_LAT = "lat";
	private static final String KEY_LANG = "lang";

	private static final String KEY_CITY = "city";
	private static final String KEY_STDCODE = "stdcode";
	private static final String KEY_COUNTRY = "country";
	private static final String KEY_ISDCODE = "isdcode";

	
	// Creating Tables
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// mobilenumber is an INTEGER PRIMARY KEY, so it doubles as the row id and each number can
		// appear only once; lat and lang are text columns.
		final String CREATE_MOBILENUMBERFINDER_TABLE = "CREATE TABLE "
				+ TABLE_MOBILENUMBERFINDER + "(" + KEY_MOBILENUMBER
				+ " INTEGER PRIMARY KEY," + KEY_OPERATORNAME + " TEXT,"
				+ KEY_STATENAME + " TEXT," + KEY_ICONVAL + " INTEGER, "
				+ KEY_LAT + " TEXT," + KEY_LANG + " TEXT)";

		// Code tables have no key, so the same city or country may be stored more than once and
		// lookups can return several rows.
		final String CREATE_STDCODES_TABLE = "CREATE TABLE " + TABLE_STDCODES
				+ "(" + KEY_CITY + " TEXT," + KEY_STDCODE + " INTEGER )";

		final String CREATE_ISDCODES_TABLE = "CREATE TABLE " + TABLE_ISDCODES
				+ "(" + KEY_COUNTRY + " TEXT," + KEY_ISDCODE + " INTEGER )";

		db.execSQL(CREATE_MOBILENUMBERFINDER_TABLE);

		db.execSQL(CREATE_STDCODES_TABLE);

		db.execSQL(CREATE_ISDCODES_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOBILENUMBERFINDER);
		// Together with the drop above and the one below, every stored row is discarded; onCreate
		// then rebuilds the three tables empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STDCODES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ISDCODES);
		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new contact
	void addContact(final Contact contact) {
		// Each add method opens the writable database, inserts one row and closes it. insert
		// returns -1 rather than throwing when a row is rejected, such as a mobile number already
		// present, and the result is not checked.
		final SQLiteDatabase db = this.getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put(KEY_MOBILENUMBER, contact.getMobilenumber()); // Mobile number
		values.put(KEY_OPERATORNAME, contact.getOperatorname()); // Operator Name
		values.put(KEY_STATENAME, contact.getStatename()); // State Name
		values.put(KEY_ICONVAL, contact.getIconVal());// Icon val
		values.put(KEY_LAT, contact.getLat());
		values.put(KEY_LANG, contact.getLang());

		// Inserting Row
		db.insert(TABLE_MOBILENUMBERFINDER, null, values);
		db.close(); // Closing database connection
	}

	// Adding new isd value
	void addIsdValue(final Contact contact) {
		final SQLiteDatabase db = this.getWritableDatabase();
		final ContentValues values = new ContentValues();

		// The Contact carries the country in its state name and the ISD code in its icon value, as
		// built by the two-argument constructor.
		values.put(KEY_COUNTRY, contact.getStatename()); // State Name
		values.put(KEY_ISDCODE, contact.getIconVal());// Icon val

		// Inserting Row
		db.insert(TABLE_ISDCODES, null, values);
		db.close(); // Closing database connection
	}

	// Adding new std value
	void addStdValue(final Contact contact) {
		final SQLiteDatabase db = this.getWritableDatabase();
		final ContentValues values = new ContentValues();

		// Same mapping for STD rows: the state name holds the city and the icon value the STD
		// code.
		values.put(KEY_CITY, contact.getStatename()); // State Name
		values.put(KEY_STDCODE, contact.getIconVal());// Icon val

		// Inserting Row
		db.insert(TABLE_STDCODES, null, values);
		db.close(); // Closing database connection
	}

	// Deleting single contact
	public void deleteContact(final Contact contact) {
		final SQLiteDatabase db = this.getWritableDatabase();
		// Matches only on the mobile number; the other fields of the passed Contact are not used.
		db.delete(TABLE_MOBILENUMBERFINDER, KEY_MOBILENUMBER + " = ?",
				new String[] { String.valueOf(contact.getMobilenumber()) });
		db.close();
	}

	// Getting All Contacts
	public List<Contact> getAllContacts() {
		final List<Contact> contactList = new ArrayList<Contact>();
		// Select All Query
		final String selectQuery = "SELECT  * FROM " + TABLE_MOBILENUMBERFINDER;

		// getWritableDatabase returns the helper's cached connection, reopening it if an add
		// method has closed it.
		final SQLiteDatabase db = this.getWritableDatabase();
		final Cursor cursor = db.rawQuery(selectQuery, null);

		// Looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				final Contact contact = new Contact();
				// Columns are read by position in the table's creation order. parseInt requires
				// every mobilenumber and iconval to be present as numeric text, or it throws
				// NumberFormatException.
				contact.setMobilenumber(Integer.parseInt(cursor.getString(0)));
				contact.setOperatorname(cursor.getString(1));
				contact.setStatename(cursor.getString(2));
				contact.setIconVal(Integer.parseInt(cursor.getString(3)));
				contact.setLat(cursor.getString(4));
				contact.setLang(cursor.getString(5));
				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		// return contact list
		return contactList;
	}

	// Getting All STD code Contacts
	public List<Contact> getAllSTDContacts() {
		final List<Contact> contactList = new ArrayList<Contact>();
		// Select All Query
		final String selectQuery = "SELECT  * FROM " + TABLE_STDCODES;

		final SQLiteDatabase db = this.getWritableDatabase();
		final Cursor cursor = db.rawQuery(selectQuery, null);

		// Looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				final Contact contact = new Contact();
				contact.setStatename(cursor.getString(0));
				// Rows come back in table order; a city whose code is not numeric text would make
				// parseInt throw.
				contact.setIconVal(Integer.parseInt(cursor.getString(1)));

				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		// return contact list
		return contactList;
	}

	public List<Contact> getCity(final String selste) {
		final List<Contact> citydata = new ArrayList<Contact>();
		final String selectQuery = "SELECT city FROM stdcodes WHERE stdcode = ?";
		final SQLiteDatabase db = this.getWritableDatabase();

		// selste is bound as text against the integer stdcode column. SQLite applies that column's
		// integer affinity, so a value such as "11" matches a stored 11. An empty list means no
		// city has that code.
		final Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(selste) });
		// Move to first row
		if (cursor.moveToFirst()) {
			do {
				final Contact contact = new Contact();
				contact.setStatename(cursor.getString(0));

				citydata.add(contact);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return citydata;
	}

	/**
	 * Returns null, not an empty array, when the table has no rows; otherwise there is one slot
	 * per row in cursor order.
	 */
	public String[] getCityVal() {

		final SQLiteDatabase db = this.getWritableDatabase();
		final Cursor cursor = db.rawQuery("SELECT city FROM stdcodes", null);

		String cities[];
		cities = null;

		if (cursor.getCount() > 0) {

			cities = new String[cursor.getCount()];

			int cnt = 0;

			// A fresh cursor sits before the first row, so moveToNext visits every row from the
			// first and cnt never passes getCount.
			while (cursor.moveToNext()) {
				cities[cnt] = cursor.getString(cursor.getColumnIndex(KEY_CITY));
				cnt++;
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return cities;
	}

	// Getting single contact
	Contact getContact(final int mobilenumber) {
		// With no matching row, the cursor is closed and null is returned.
		final SQLiteDatabase db = this.getReadableDatabase();
		final String[] columns = new String[] { KEY_MOBILENUMBER,
				KEY_OPERATORNAME, KEY_STATENAME, KEY_ICONVAL, KEY_LAT, KEY_LANG };

		final Cursor cursor = db.query(TABLE_MOBILENUMBERFINDER, columns,
				KEY_MOBILENUMBER + "=?",
				new String[] { String.valueOf(mobilenumber) }, null, null, null,
				null);
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		// At most one row can match, since mobilenumber is the primary key; only the first row is
		// read.
		final Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2),
				Integer.parseInt(cursor.getString(3)), cursor.getString(4),
				cursor.getString(5));
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		// return contact
		return contact;
	}
	
	
	
	// Getting contacts for a mobile number
	public List<Contact> getContactVal(final String contactnumberval) {
		final List<Contact> getdata = new ArrayList<Contact>();
		// Unlike the other lookups, this query runs on db, the nested helper's connection. It
		// therefore reads the tables of the database file named by DbManager rather than this
		// helper's own file.
		final String selectQuery = "SELECT operatorname, statename,iconval,lat,lang FROM mobileNumberfinder WHERE mobilenumber = ?";

		// contactnumberval is bound as text, and the integer affinity of mobilenumber lets numeric
		// text match. The mobile number itself is not set on the returned Contacts.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(contactnumberval) });

		// Looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setOperatorname(cursor.getString(0));
				contact.setStatename(cursor.getString(1));
				contact.setIconVal(Integer.parseInt(cursor.getString(2)));
				contact.setLat(cursor.getString(3));
				contact.setLang(cursor.getString(4));
				getdata.add(contact);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();

		}
		// return contact list
		return getdata;
	}

	// Getting contacts Count
	public int getContactsCount() {
		// Counts by fetching every row and reading the cursor size, so the cost grows with the
		// table.
		final String countQuery = "SELECT  * FROM " + TABLE_MOBILENUMBERFINDER;
		final SQLiteDatabase db = this.getReadableDatabase();
		final Cursor cursor = db.rawQuery(countQuery, null);
		final int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	public List<Contact> getCountry(final String selste) {
		final List<Contact> countrydata = new ArrayList<Contact>();
		// Reverse of getISDCODEVal: finds the country names for one ISD code.
		final String selectQuery = "SELECT country FROM isdcodes WHERE isdcode = ?";
		final SQLiteDatabase db = this.getWritableDatabase();

		final Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(selste) });
		// Move to first row
		if (cursor.moveToFirst()) {
			do {
				final Contact contact = new Contact();
				contact.setStatename(cursor.getString(0));

				countrydata.add(contact);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return countrydata;
	}

	// Getting country values
	public String[] getCountryVal() {
		final SQLiteDatabase db = this.getWritableDatabase();
		final Cursor cursor = db.rawQuery("SELECT country FROM isdcodes", null);
		String countries[];
		countries = null;
		// Returns null when the table is empty, the same contract as getCityVal.
		if (cursor.getCount() > 0) {
			countries = new String[cursor.getCount()];
			int cnt = 0;
			while (cursor.moveToNext()) {
				countries[cnt] = cursor.getString(cursor.getColumnIndex(KEY_COUNTRY));
				cnt++;
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return countries;
	}

	public String[] getIsdCodes() {

		final SQLiteDatabase db = this.getWritableDatabase();
		// Codes come back in their text form, or null when the table is empty.
		final Cursor cursor = db.rawQuery("SELECT isdcode FROM isdcodes", null);

		String getisdvl[];
		getisdvl = null;

		if (cursor.getCount() > 0) {

			getisdvl = new String[cursor.getCount()];

			int cnt = 0;

			while (cursor.moveToNext()) {
				getisdvl[cnt] = cursor.getString(cursor
						.getColumnIndex(KEY_ISDCODE));
				cnt++;
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return getisdvl;
	}

	public String[] getStdCodes() {

		final SQLiteDatabase db = this.getWritableDatabase();
		// Same shape as getIsdCodes, over the STD table.
		final Cursor cursor = db.rawQuery("SELECT stdcode FROM stdcodes", null);

		String getStdvl[];
		getStdvl = null;

		if (cursor.getCount() > 0) {

			getStdvl = new String[cursor.getCount()];

			int cnt = 0;

			while (cursor.moveToNext()) {
				getStdvl[cnt] = cursor.getString(cursor
						.getColumnIndex(KEY_STDCODE));
				cnt++;
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return getStdvl;
	}

	public List<Contact> getISDCODEVal(final String listval) {
		final List<Contact> getICodes = new ArrayList<Contact>();

		// LIKE makes the match case-insensitive for ASCII letters and treats % and _ in listval as
		// wildcards, so one pattern can return codes for several countries.
		final String selectQuery = "SELECT isdcode FROM isdcodes WHERE country LIKE ?";

		final SQLiteDatabase db = this.getWritableDatabase();

		final Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(listval) });

		if (cursor.moveToFirst()) {
			do {
				final Contact contact = new Contact();
				contact.setIconVal(Integer.parseInt(cursor.getString(0)));

				getICodes.add(contact);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return getICodes;
	}

	public List<Contact> getSTDCODEVal(final String listval) {
		final List<Contact> stdCodes = new ArrayList<Contact>();

		// Same LIKE matching as getISDCODEVal, applied to city names.
		final String selectQuery = "SELECT stdcode FROM stdcodes WHERE city LIKE ?";

		final SQLiteDatabase db = this.getWritableDatabase();
		final Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(listval) });

		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setIconVal(Integer.parseInt(cursor.getString(0)));

				stdCodes.add(contact);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return stdCodes;
	}

	// Updating single contact
	public int updateContact(final Contact contact) {
		final SQLiteDatabase db = this.getWritableDatabase();

		final ContentValues values = new ContentValues();
		// Only the operator, state and icon are written; lat and lang keep their stored values.
		// Returns the number of rows changed, or 0 when no row has that mobile number.
		values.put(KEY_OPERATORNAME, contact.getOperatorname());
		values.put(KEY_STATENAME, contact.getStatename());
		values.put(KEY_ICONVAL, contact.getIconVal());

		// updating row
		return db.update(TABLE_MOBILENUMBERFINDER, values, KEY_MOBILENUMBER
				+ " = ?",
				new String[] { String.valueOf(contact.getMobilenumber()) });
	}

	/**
	 * Opens the file named by DbManager.DATABASE_NAME with this class's version. Its onCreate adds
	 * no tables, so lookups through it need that file to already hold them. onUpgrade only logs
	 * and calls that empty onCreate.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		Context myContext = null;

		public DatabaseHelper(final Context context) {
			super(context, DbManager.DATABASE_NAME, null, DATABASE_VERSION);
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
