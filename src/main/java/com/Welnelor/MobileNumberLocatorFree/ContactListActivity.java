/*
 * Reuses CallLogActivity's rows and list and swaps only the query. It reads the phone rows of the
 * contacts, sorted by display name, so the list is alphabetical.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Lists the phone's contacts by name, with the operator and region found for each number, in
 * the rows that CallLogActivity builds.
 */
public class ContactListActivity extends CallLogActivity {

	@Override
	Cursor query() {
		return getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
	}
}
