/*
 * Tests the two list screens through MainActivity's menu. Each test inserts rows into the
 * in-memory providers and clicks a menu item. It then checks which screen was started, builds that
 * screen from the intent, and compares the adapter's strings in order.
 */
package com.Welnelor.MobileNumberLocatorFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import providers.PhoneProviders;

/** The menu items list the phone's calls and contacts with their carriers. */
@RunWith(RobolectricTestRunner.class)
public class CarrierListTest {
	private MainActivity main;
	private ContentResolver resolver;

	@Before
	public void install() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robolectric.setupContentProvider(PhoneProviders.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(PhoneProviders.class, CallLog.AUTHORITY);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * The date sets the order, since the call log is queried newest first.
	 */
	private void call(String number, String name, long date) {
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, number);
		call.put(CallLog.Calls.CACHED_NAME, name);
		call.put(CallLog.Calls.DATE, date);
		resolver.insert(CallLog.Calls.CONTENT_URI, call);
	}

	private void contact(String name, String number) {
		ContentValues contact = new ContentValues();
		contact.put(Phone.DISPLAY_NAME, name);
		contact.put(Phone.NUMBER, number);
		resolver.insert(Phone.CONTENT_URI, contact);
	}

	private ListAdapter open(int menuItem, Class<? extends CallLogActivity> screen) {
		shadowOf(main).clickMenuItem(menuItem);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// setup runs onCreate, which builds the adapter from the provider and the carrier rows.
		return Robolectric.buildActivity(screen, started).setup().get().getListAdapter();
	}

	private static void assertRows(ListAdapter rows, String... expected) {
		// Checking the count first makes a missing or extra row fail.
		assertEquals(expected.length, rows.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], rows.getItem(i));
		}
	}

	@Test
	public void callLogListsEachCallNewestFirst() {
		// Dated from 3000 down to 500, so the rows come back in insertion order. The prefixes are
		// 9820, 212, 9123 and 9198; the last comes from a ten-digit number that skips the 91
		// branch.
		call("+919820012345", "Ravi", 3000);
		// No cached name, so the row shows the number.
		call("+12125550100", null, 2000);
		// An empty name also falls back to the number.
		call("09123456789", "", 1000);
		call("9198201234", null, 500);
		assertRows(open(R.id.log, CallLogActivity.class),
				"Ravi\nVodafone, Mumbai",
				"+12125550100\nNew York City, New York",
				"09123456789\nCarrier not found.",
				"9198201234\nCarrier not found.");
	}

	@Test
	public void contactsListEachNumberByName() {
		// The list is sorted by name, so the second insert comes first. The prefixes are 9448 and
		// 613, while "5" is too short for a prefix and reads Carrier not found.
		contact("Meera", "09448012345");
		contact("Chris", "+16135550100");
		contact("Zoe", "5");
		assertRows(open(R.id.contact, ContactListActivity.class),
				"Chris\nOttawa, Ontario",
				"Meera\nBSNL GSM, Karnataka",
				"Zoe\nCarrier not found.");
	}
}
