/*
 * Looks up the mobile carrier and region of the number in the static PhoneListner.num and shows
 * them in a custom toast, which can appear over the lock screen. onCreate takes a wake lock and
 * disables the keyguard, reads a short prefix from the number, and queries DatabaseHandler with
 * it. It then fills an inflated layout with the caller name, carrier, state and icon, keeps that
 * toast on screen for about seven seconds and finishes at once. onDestroy gives back the wake and
 * keyguard locks taken in onCreate. The other helpers use the contacts provider to find a caller's
 * photo or name, and reflection to end a call.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class First extends Activity {
	SharedPreferences pref;
	List<Contact> contacts;
	TelephonyManager telephonyManager;
	String caller;
	int count = 0;
	boolean b = false;

	String contactID;
	Timer timer;

	Activity context;
	KeyguardManager keyguardManager;
	KeyguardManager.KeyguardLock keyguardLock;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	Vibrator vibrator;

	int position;

	InputStream buf;
	Button connect, disconnect;
	TextView company, name, region;

	private static final int REQUEST_CODE_PICK_CONTACTS = 1;
	private Uri uriContact;
	String mobileno, incomingNumber;

	private Object ctx;
	private First objItem;
	String mobile;
	Toast imageToast;

	/**
	 * Drawable ids indexed by each carrier record's icon value; onCreate uses getIconVal()
	 * directly as the index, so stored values must lie in 0 to 23 across these 24 entries.
	 */
	Integer[] icons;

	public First() {
		icons = new Integer[] { R.drawable.invalid, R.drawable.aircel,
				R.drawable.airtel, R.drawable.bsnlcdma, R.drawable.bsnlgsm,
				R.drawable.datacom, R.drawable.mtnldolphin,
				R.drawable.etisalatindia, R.drawable.idea,
				R.drawable.loopmobile, R.drawable.mtsindia,
				R.drawable.pingcdma, R.drawable.reliancemobilecdma,
				R.drawable.reliancemobilegsm, R.drawable.spicecommunications,
				R.drawable.stel, R.drawable.ttewntyfour,
				R.drawable.tatadocomo, R.drawable.tatadocomo,
				R.drawable.uninor, R.drawable.virginmobilecdma,
				R.drawable.virginmobilegsm, R.drawable.vodafone,
				R.drawable.videoconmobile };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = First.this.getWindow();
		WindowManager.LayoutParams layout_params = window.getAttributes();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The mask includes FLAG_DISMISS_KEYGUARD but the flags do not, so that flag is cleared
		// while the other three are set, letting the window wake the screen and show full-screen
		// over the lock screen.
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
								| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Log.i("INFO", "onCreate() in DismissLock");

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("INFO");
		wakeLock = powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE, "INFO");
		// The wake lock and the disabled keyguard stay in force until onDestroy, which must
		// release each exactly once.
		wakeLock.acquire();
		keyguardLock.disableKeyguard();

		vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		mobileno = PhoneListner.num.trim();
		if (mobileno.contains("*") || mobileno.contains("#")) {

		} else if (mobileno.contains(" ")) {

		}
		if (mobileno.length() > 0 && mobileno.length() > 4)
			;
		{

		}

		// Extract the number prefix used to look up the carrier
		try {
			// contains() matches anywhere in the string, and "+91" is tested before "+1", so a
			// number such as "+919876543210" yields "9876" from characters 3 to 6.
			if (mobileno.contains("+91")) {

				mobile = mobileno.substring(3, 7);

			} else if (mobileno.contains("+1")) {

				mobile = mobileno.substring(2, 5);

			} else if (mobileno.contains("+001")) {
				mobile = mobileno.substring(4, 7);

			} else if (mobileno.length() > 10 && mobileno.substring(0, 2).contains("91")) {

				mobile = mobileno.substring(2, 6);

			} else if (mobileno.substring(0, 1).contains("1")) {

				// For "14155550100" this yields the three digits "415".
				mobile = mobileno.substring(1, 4);

			} else if (mobileno.substring(0, 3).contains("001")) {
				mobile = mobileno.substring(3, 6);

			} else if (mobileno.substring(0, 1).contains("0")) {

				mobile = mobileno.substring(1, 5);

			} else if (mobileno.substring(0, 1).contains("+")) {

				mobile = mobileno.substring(1, 5);

			} else {
				// A plain ten-digit number such as "9876543210" matches no earlier branch and
				// gives its first four digits, "9876".
				mobile = mobileno.substring(0, 4);

			}
		} catch (Exception e) {

		}

		DatabaseHandler db = new DatabaseHandler(First.this);

		contacts = db.getContactVal(mobile);

		if (contacts.isEmpty()) {
			Toast.makeText(this, "Carrier not found.", Toast.LENGTH_LONG)
					.show();
			finish();
		}

		else {
			Iterator<Contact> iterator = null;
			if (contacts.size() > 0) {
				iterator = contacts.iterator();
				if (iterator.hasNext()) {
				}
			}

			// Only the first matching carrier record is used, even when the prefix matches
			// several.
			Contact contact = iterator.next();
			String contactData = "OperatorName: " + contact.getOperatorname()
					+ " ,State Name: " + contact.getStatename()
					+ " ,Icon Val: " + contact.getIconVal();
			// Publishes the region through MainActivity's static field so that class can read it
			// after this activity has finished.
			MainActivity.areaAddress = contact.getStatename();

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.second,
					(ViewGroup) findViewById(R.id.mainrel));

			imageToast = new Toast(this);
			imageToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
					0);
			imageToast.setDuration(Toast.LENGTH_LONG);

			ImageView image = (ImageView) layout
					.findViewById(R.id.companyimage);

			name = (TextView) layout.findViewById(R.id.name);
			company = (TextView) layout.findViewById(R.id.company);
			region = (TextView) layout.findViewById(R.id.resion);

			ImageView view = (ImageView) layout
					.findViewById(R.id.companyimage);

			name.setText(PhoneListner.name);

			company.setText(contact.getOperatorname());

			region.setText(contact.getStatename());
			view.setImageDrawable(getResources().getDrawable(
					icons[contact.getIconVal()]));

			pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

			imageToast.setView(layout);

			// Each tick, about once a second for seven seconds, re-shows the toast so it stays
			// visible longer than LENGTH_LONG alone; onFinish cancels it. The toast outlives this
			// activity, which finishes on the next line.
			new CountDownTimer(7000, 1000) {

				@Override
				public void onFinish() {
					imageToast.cancel();
				}

				@Override
				public void onTick(long millisUntilFinished) {
					imageToast.show();
				}
			}.start();

			this.finish();

		}
	}

	/**
	 * Starts a background thread that re-shows imageToast every 1850 ms without end; an exception
	 * is logged and cancels the toast, then the outer loop starts showing it again.
	 */
	private void fireLongToast() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				int numberOfTimes = 0;
				while (true) {
					try {
						while (true) {
							imageToast.show();
							sleep(1850);
							numberOfTimes++;
						}
					} catch (Exception e) {
						Log.e("LongToast", "", e);
						imageToast.cancel();
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Finds the first contact whose number matches phoneNumber through PhoneLookup, then decodes
	 * that contact's photo stream. When there is no matching contact or no photo, the stock
	 * report-image drawable is returned instead, so a bitmap is returned in every branch.
	 */
	public Bitmap getFacebookPhoto(String phoneNumber) {
		Uri phoneUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber));
		Uri photoUri = null;
		ContentResolver cr = this.getContentResolver();
		Cursor contact = cr.query(phoneUri,
				new String[] { ContactsContract.Contacts._ID }, null, null,
				null);
		Bitmap threadPicture = null;
		if (contact.moveToFirst()) {
			long userId = contact.getLong(contact
					.getColumnIndex(ContactsContract.Contacts._ID));
			photoUri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, userId);
			if (photoUri != null) {
				InputStream input = ContactsContract.Contacts
						.openContactPhotoInputStream(cr, photoUri);
				if (input != null) {
					threadPicture = BitmapFactory.decodeStream(input);
				} else {
					threadPicture = BitmapFactory.decodeResource(
							this.getResources(),
							android.R.drawable.ic_menu_report_image);
				}
			} else {
				threadPicture = BitmapFactory.decodeResource(
						this.getResources(), android.R.drawable.ic_menu_report_image);
			}
		} else {
			threadPicture = BitmapFactory.decodeResource(this.getResources(),
					android.R.drawable.ic_menu_report_image);
		}
		contact.close();
		return threadPicture;
	}

	/**
	 * Calls the hidden getITelephony() on the TelephonyManager by reflection and then endCall() on
	 * the object it returns. Any failure in the chain, such as a missing method or denied access,
	 * returns false; true means only that endCall was invoked without throwing. It also stores the
	 * manager in the telephonyManager field.
	 */
	public boolean killCall(Context context) {
		try {

			// Get the TelephonyManager
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Get the getITelephony() method
			Class<?> classTelephony = Class.forName(telephonyManager.getClass()
					.getName());
			Method methodGetITelephony = classTelephony
					.getDeclaredMethod("getITelephony");

			// Ignore that the method is supposed to be private
			methodGetITelephony.setAccessible(true);

			// Invoke getITelephony() to get the ITelephony interface
			Object telephonyInterface = methodGetITelephony
					.invoke(telephonyManager);

			// Get the endCall method from ITelephony
			Class<?> telephonyInterfaceClass = Class
					.forName(telephonyInterface.getClass().getName());
			Method methodEndCall = telephonyInterfaceClass
					.getDeclaredMethod("endCall");

			// Invoke endCall()
			methodEndCall.invoke(telephonyInterface);

		} catch (Exception ex) { // Many things can go wrong with reflection
									// calls

			return false;
		}
		return true;
	}

	/**
	 * Returns the display name of the first contact matching phoneNumber, or null when the query
	 * gives no cursor or no rows; the cursor is closed before returning.
	 */
	static String getContactName(Context context, String phoneNumber) {

		String name_contact = null;

		String[] projection = new String[] {
				ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.PhoneLookup._ID };

		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber));

		Cursor cursor = context.getContentResolver().query(uri, projection,
				null, null, null);

		if (cursor != null) {

			if (cursor.moveToFirst()) {
				name_contact = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

			}

			cursor.close();

		}

		return name_contact;
	}

	@Override
	protected void onResume() {
		// Re-reads the static PhoneListner.name each time the activity resumes, so a name updated
		// elsewhere after onCreate is shown.
		name.setText(PhoneListner.name);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// onCreate always finishes, so the screen lock and wake lock taken there are given back
		// here.
		keyguardLock.reenableKeyguard();
		wakeLock.release();
		super.onDestroy();
	}
}
