// Stand-in for the platform's hidden telephony interface, only so that OutGoingCall compiles:
// current Android has no endCall, and nothing calls OutGoingCall.disconnectPhoneItelephony.
package com.android.internal.telephony;

public interface ITelephony {
	void endCall();
}
