/*
 * Turns a cursor of names and numbers into two-line strings. onCreate passes query's cursor to
 * rows. rows reads it to the end, finds each number's carrier row in DatabaseHandler by prefix,
 * and returns strings for a simple list adapter. A subclass replaces only query, which must keep
 * the name at column 0 and the number at column 1.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's call log, newest first: one row a call, with the name, or the number where
 * there is none, and the operator and region found for the number. ContactListActivity lists
 * the phone's contacts the same way.
 */
public class CallLogActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows(query())));
	}

	/** The numbers to list: a cursor of name, then number. */
	Cursor query() {
		// DEFAULT_SORT_ORDER sorts by date descending, which gives newest first.
		return getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER }, null, null,
				CallLog.Calls.DEFAULT_SORT_ORDER);
	}

	List<String> rows(Cursor cursor) {
		DatabaseHandler db = new DatabaseHandler(this);
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String number = cursor.getString(1);
			// A null number would throw here. "+919820012345" gives the prefix "9820"; "5" gives
			// null, and the tests expect that row to read Carrier not found.
			List<Contact> contacts = db.getContactVal(prefix(number.trim()));
			// Only the first matching row is used. A null or empty name falls back to the number.
			rows.add((TextUtils.isEmpty(name) ? number : name) + "\n" + (contacts.isEmpty()
					? "Carrier not found."
					: contacts.get(0).getOperatorname() + ", " + contacts.get(0).getStatename()));
		}
		cursor.close();
		return rows;
	}

	/**
	 * The digits that find a number's carrier, by the call popups' rule (First, OutGoingCall): the
	 * first tests win, and null where the number is too short for its branch.
	 */
	static String prefix(String mobileno) {
		try {
			// The first three tests use contains, not startsWith, so the code may sit anywhere in
			// the string. For example, "+919840012345" gives "9840".
			if (mobileno.contains("+91")) {
				return mobileno.substring(3, 7);
			} else if (mobileno.contains("+1")) {
				return mobileno.substring(2, 5);
			} else if (mobileno.contains("+001")) {
				return mobileno.substring(4, 7);
			} else if (mobileno.length() > 10 && mobileno.substring(0, 2).contains("91")) {
				return mobileno.substring(2, 6);
			} else if (mobileno.substring(0, 1).contains("1")) {
				return mobileno.substring(1, 4);
			} else if (mobileno.substring(0, 3).contains("001")) {
				return mobileno.substring(3, 6);
			} else if (mobileno.substring(0, 1).contains("0")) {
				return mobileno.substring(1, 5);
			} else if (mobileno.substring(0, 1).contains("+")) {
				return mobileno.substring(1, 5);
			}
			return mobileno.substring(0, 4);
		} catch (Exception e) {
			return null;
		}
	}
}
