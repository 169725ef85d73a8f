/*
 * Tests the call popups end to end under Robolectric. Each test sends a ringing or outgoing-call
 * broadcast and lets the main looper deliver it. It then takes the activity the receiver asked to
 * start, runs that popup through create and destroy, and reads the latest toast. Before each test,
 * MainActivity is started and the contacts authority is given one contact.
 */
package com.Welnelor.MobileNumberLocatorFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import providers.PhoneProviders;

/** The call broadcasts reach CallBroadcastReciever through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class CallPopupTest {
	private Application app;

	@Before
	public void installAndAddAContact() {
		app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Routes the contacts authority to the in-memory provider, so the popups' phone_lookup
		// query for the caller's name is answered from it.
		Robolectric.setupContentProvider(PhoneProviders.class, ContactsContract.AUTHORITY);
		ContentValues contact = new ContentValues();
		contact.put(Phone.DISPLAY_NAME, "Asha");
		contact.put(Phone.NUMBER, "+919840012345");
		app.getContentResolver().insert(Phone.CONTENT_URI, contact);
	}

	/** Sends the broadcast and starts the activity that the receiver asked for, as Android does. */
	private Intent broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// The broadcast is delivered on the main looper. Without idling, the receiver would not
		// have run yet and no started activity would be recorded; with nothing started, the result
		// is null.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent ringing(String number) {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Set before the broadcast, so TelephonyManager already reports ringing with this number
		// when the receiver reads or listens.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		return broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
	}

	private Intent dialling(String number) {
		return broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
	}

	private void assertPopup(String name, String operator, String region, int icon) {
		// The popup is a toast with a custom view. The icon is compared by the resource id its
		// drawable was created from.
		View popup = ShadowToast.getLatestToast().getView();
		assertEquals(name, ((TextView) popup.findViewById(R.id.name)).getText().toString());
		assertEquals(operator, ((TextView) popup.findViewById(R.id.company)).getText().toString());
		assertEquals(region, ((TextView) popup.findViewById(R.id.resion)).getText().toString());
		assertEquals(icon, shadowOf(((android.widget.ImageView) popup.findViewById(R.id.companyimage)).getDrawable())
				.getCreatedFromResId());
	}

	/** Both popups finish in onCreate, and Android then destroys them. */
	private <T extends Activity> T start(Class<T> popup, Intent intent) {
		assertEquals(popup.getName(), intent.getComponent().getClassName());
		// create runs onCreate, where the popup finishes. destroy then runs the cleanup that the
		// lock checks below depend on.
		T activity = Robolectric.buildActivity(popup, intent).create().destroy().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void incomingCallShowsTheCallerAndCarrier() {
		First popup = start(First.class, ringing("+919840012345"));
		// Prefix 9840 finds the carrier and Chennai; the name comes from the inserted contact.
		assertPopup("Asha", "Airtel", "Chennai", R.drawable.airtel);
		assertEquals("Chennai", MainActivity.areaAddress);
		// After destroy, the wake lock must be released and the keyguard re-enabled.
		assertFalse(popup.wakeLock.isHeld());
		assertTrue(shadowOf(popup.keyguardLock).isEnabled());

		// Prefix 9123 has no carrier row, so only a text toast appears.
		start(First.class, ringing("09123456789"));
		assertEquals("Carrier not found.", ShadowToast.getTextOfLatestToast());
		// Ten digits starting with 91 skip the 91 branch and use the first four, 9198, which has
		// no row.
		start(First.class, ringing("9198401234"));
		assertEquals("Carrier not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void incomingCallShowsNothingWhenTurnedOff() {
		// commit writes synchronously, so the receiver sees the popup turned off and starts
		// nothing.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("incomingcall", false).commit();
		assertNull(ringing("+919840012345"));
	}

	@Test
	public void outgoingCallShowsTheContactAndCarrier() {
		start(OutGoingCall.class, dialling("+919840012345"));
		assertPopup("Asha", "Airtel", "Chennai", R.drawable.airtel);

		start(OutGoingCall.class, dialling("+14165551234"));
		// Prefix 416 finds an area. No contact matches, so the name is empty and the invalid icon
		// is shown.
		assertPopup("", "Toronto", "Ontario", R.drawable.invalid);

		start(OutGoingCall.class, dialling("09123456789"));
		assertEquals("Carrier not found.", ShadowToast.getTextOfLatestToast());
		start(OutGoingCall.class, dialling("9198401234"));
		assertEquals("Carrier not found.", ShadowToast.getTextOfLatestToast());
	}
}
