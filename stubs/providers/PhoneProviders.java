// Stand-in for the phone's contacts and call-log providers, which Robolectric does not have.
// Tests and runs register it for ContactsContract.AUTHORITY and CallLog.AUTHORITY with
// Robolectric.setupContentProvider. It keeps what ContentResolver.insert puts into the phone
// list (CommonDataKinds.Phone) and the call log (CallLog.Calls) in an in-memory database, and
// answers the app's queries from them: those lists, and phone_lookup/<number> for the contacts
// whose number is the same phone number. No contact has a photo.
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import java.util.List;

public class PhoneProviders extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, " + Phone.DISPLAY_NAME + " TEXT, "
				+ Phone.NUMBER + " TEXT)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, " + Calls.NUMBER + " TEXT, "
				+ Calls.CACHED_NAME + " TEXT, " + Calls.DATE + " INTEGER)");
		return true;
	}

	/** The table of a list's URI: phones for content://com.android.contacts/data/phones, calls for content://call_log/calls. */
	private static String table(Uri uri) {
		return uri.getLastPathSegment();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.contains("photo")) {
			return null;
		}
		if (!path.get(0).equals("phone_lookup")) {
			return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		}
		MatrixCursor found = new MatrixCursor(projection);
		Cursor phones = db.query("phones", null, null, null, null, null, null);
		while (phones.moveToNext()) {
			if (PhoneNumberUtils.compare(phones.getString(phones.getColumnIndex(Phone.NUMBER)), path.get(1))) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = phones.getString(phones.getColumnIndex(projection[i]));
				}
				found.addRow(row);
			}
		}
		phones.close();
		return found;
	}

	/**
	 * Always null here; the phone's providers return each URI's MIME type.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Deletes nothing and reports zero rows, where the phone's providers delete the matching rows.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * Changes nothing and reports zero rows, unlike the phone's providers, which update matching
	 * rows.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
