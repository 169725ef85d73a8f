/*
 * Reacts to telephony broadcasts by opening screens of the app. An outgoing-call broadcast starts
 * OutGoingCall. A phone-state broadcast in the ringing state registers a PhoneListner for
 * call-state changes and, unless the "incomingcall" preference is false, starts First. Both
 * launches copy every extra of the received intent, so the target activity reads the number and
 * state from its own intent. Call flags are kept in static fields, because the system creates a
 * new receiver object for each broadcast and instance fields do not carry over.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Timer;

public class CallBroadcastReciever extends BroadcastReceiver {

    private static final String ACTION_NEW_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
    private static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";

    static boolean enabled = true;
    static String numberToCall = null;
    static String number1 = null;
    static boolean ring = false;
    static boolean callReceived = false;
    Intent receivedIntent;
    static String outgngphno;
    Context callContext;
    SharedPreferences pref;
    static Camera.Parameters params;

    static Timer timer;
    Handler handler;
    Runnable runable;

    public CallBroadcastReciever() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        callContext = context;
        receivedIntent = intent;

        outgngphno = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
        // Only read on non-outgoing broadcasts, so such intents must carry EXTRA_STATE; a null
        // state makes the equals calls below throw.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        pref = PreferenceManager.getDefaultSharedPreferences(context);

        if (intent.getAction().equals(ACTION_NEW_OUTGOING_CALL)) {

            Intent in = new Intent(callContext, OutGoingCall.class);
            in.putExtras(receivedIntent);
            // NEW_TASK is required to start an activity from a receiver's context, which is not an
            // Activity. CLEAR_TOP with SINGLE_TOP reuses an existing instance, which then gets the
            // new intent, instead of stacking a second one.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            callContext.startActivity(in);
        }

//################################################## For Incoming Call

        else {
            if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // CALL_STATE_OFFHOOK :

                callReceived = true;

            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // CALL_STATE_IDLE;
                // When call is ended.

            } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                // CALL_STATE_RINGING
                ring = true;
                // A fresh listener is registered on every ringing broadcast, bound to the
                // receiver's context.
                PhoneListner phoneListener = new PhoneListner(callContext);
                TelephonyManager telephonyManager = (TelephonyManager) callContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneListener,
                        PhoneStateListener.LISTEN_CALL_STATE);
                System.out.println("&&&&&&&&&&&&&&&&5");
                Log.d("CallRecorder",
                        "CallBroadcastReceiver::onReceive got Intent: "
                                + intent.toString());
                System.out.println("&&&&&&&&&&&&&&&&6");

                // Defaults to true, so the lookup screen opens unless the user has turned the
                // preference off.
                if (pref.getBoolean("incomingcall", true)) {  //boolean to disable the number finder
                    Intent in = new Intent(callContext, First.class);
                    in.putExtras(receivedIntent);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    callContext.startActivity(in);
                }

            }

        }
    }
}
