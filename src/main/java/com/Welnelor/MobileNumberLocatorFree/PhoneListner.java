/*
 * Stores the number from the latest call-state callback, and the caller's name from
 * First.getContactName, in static fields. Every instance therefore writes the same pair, and each
 * callback overwrites it whatever the state.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.content.Context;
import android.telephony.PhoneStateListener;

/**
 * Registered by CallBroadcastReciever on each ringing broadcast. Keeps the incoming number and
 * the caller's contact name in static fields, which First reads for its popup.
 */
public class PhoneListner extends PhoneStateListener {
	static String num = "";
	static String name;
	Context context;

	public PhoneListner(Context context) {
		this.context = context;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		num = incomingNumber;
		name = First.getContactName(context, incomingNumber);
	}
}
