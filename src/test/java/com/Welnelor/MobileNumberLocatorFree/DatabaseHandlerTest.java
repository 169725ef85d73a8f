/*
 * Runs DatabaseHandler's carrier-row and code-table methods in order on one handler. Each check
 * depends on the rows the earlier steps left.
 */
package com.Welnelor.MobileNumberLocatorFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DatabaseHandler's carrier rows and ISD / STD code tables. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void carrierRowsAndCodeTables() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		assertNull(db.getCountryVal());

		db.addContact(new Contact(9810, "Airtel", "Delhi", 2, "28.6", "77.2"));
		// The same key 9810 again: the count stays 2 and the first row is kept, so a duplicate key
		// does not replace an existing row.
		db.addContact(new Contact(9810, "Idea", "Delhi", 8, "28.6", "77.2"));
		db.addContact(new Contact(9820, "Vodafone", "Mumbai", 22, "19.0", "72.8"));
		assertEquals(2, db.getContactsCount());
		assertEquals("Airtel", db.getAllContacts().get(0).getOperatorname());

		// Null latitude and longitude in the update leave the stored "19.0" in place, as the check
		// below shows.
		db.updateContact(new Contact(9820, "Loop Mobile", "Mumbai", 9, null, null));
		Contact updated = db.getContact(9820);
		assertEquals("Loop Mobile", updated.getOperatorname());
		assertEquals(9, updated.getIconVal());
		assertEquals("19.0", updated.getLat());

		db.deleteContact(updated);
		assertEquals(1, db.getContactsCount());
		assertNull(db.getContact(9820));

		db.addIsdValue(new Contact("India", 91));
		db.addStdValue(new Contact("Delhi", 11));
		// Looked up as "india", so the name match ignores case. The code comes back through
		// getIconVal.
		assertEquals(91, db.getISDCODEVal("india").get(0).getIconVal());
		assertEquals("India", db.getCountry("91").get(0).getStatename());
		assertEquals("91", db.getIsdCodes()[0]);
		assertEquals(11, db.getSTDCODEVal("Delhi").get(0).getIconVal());
		assertEquals("Delhi", db.getCity("11").get(0).getStatename());
		assertEquals("Delhi", db.getCityVal()[0]);
		assertEquals(1, db.getAllSTDContacts().size());
	}
}
