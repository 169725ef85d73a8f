/*
 * Shows the carrier and region of a dialled number in a repeated custom toast, then closes itself.
 * It reads the number from the launching intent's android.intent.extra.PHONE_NUMBER extra and
 * builds a resized contact photo. It then strips a country or trunk prefix to get the leading
 * digits and queries DatabaseHandler.getContactVal with them. A match fills an inflated layout
 * with the contact's name, operator, state and icon, and also writes the state to
 * MainActivity.areaAddress; no match shows a short message instead. A static helper can end the
 * current call through reflection.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class OutGoingCall extends Activity {
	String mobileno;
	String mobile;
	List<Contact> contacts;
	Vibrator vibrator;
	SharedPreferences pref;
	int count = 0;
	TextView name,company,region;
	Toast imageToast;
	 Integer[] icons = {R.drawable.invalid,R.drawable.aircel,R.drawable.airtel,R.drawable.bsnlcdma,R.drawable.bsnlgsm,R.drawable.datacom,R.drawable.mtnldolphin,R.drawable.etisalatindia,R.drawable.idea,R.drawable.loopmobile,R.drawable.mtsindia,R.drawable.pingcdma,R.drawable.reliancemobilecdma,R.drawable.reliancemobilegsm,R.drawable.spicecommunications,R.drawable.stel,
		R.drawable.ttewntyfour,R.drawable.tatadocomo,R.drawable.tatadocomo, R.drawable.uninor, R.drawable.virginmobilecdma,R.drawable.virginmobilegsm,R.drawable.vodafone, R.drawable.videoconmobile};
	 Button disconnect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The photo is fetched and scaled to 600 pixels wide before the number is parsed; only its
		// size is printed, e.g. 600x600 for a square photo.
		Bitmap img2 = getFacebookPhoto(getIntent().getStringExtra("android.intent.extra.PHONE_NUMBER"));
		img2 = getResizedBitmap(img2, 600);
		System.err.println(img2.getWidth()+"x"+img2.getHeight());
		// Getting the dialled number
   	 mobileno = getIntent().getStringExtra("android.intent.extra.PHONE_NUMBER").trim();
   
        
	        		 // Strip the country prefix and keep the leading digits of the number
	        		 try {
	    		// contains matches anywhere in the number, so the order of tests matters: "+91" is
	    		// tried before "+1". "+919876543210" gives "9876", "+14155551234" gives "415" and
	    		// "+0014155551234" gives "415".
	    		if (mobileno.contains("+91")) {
	        		        mobile = mobileno.substring(3, 7);
	        		        
	        		    } else if (mobileno.contains("+1")) {
	        		        mobile = mobileno.substring(2, 5);
	        		    }
	        		    else if (mobileno.contains("+001")) {
	        		        mobile = mobileno.substring(4, 7);
	        		    }
	        		    else if(mobileno.length() > 10 && mobileno.substring(0, 2).contains("91"))
	        		    {
	        		    	  mobile = mobileno.substring(2, 6);
	        		    }
	        		    else if(mobileno.substring(0, 1).contains("1"))
	        		    {
	        		    	  mobile = mobileno.substring(1, 4);
	        		    }
	        		    else if(mobileno.substring(0, 3).contains("001"))
	        		    {
	        		    	  mobile = mobileno.substring(3, 6);
	        		    }
	        		    else if(mobileno.substring(0, 1).contains("0"))
	        		    {
	        		    	  mobile = mobileno.substring(1, 5);
	        		    }
	        		    else if(mobileno.substring(0, 1).contains("+"))
	        		    {
	        		    	  mobile = mobileno.substring(1, 5);
	        		    }
	    		        
	        		    else 
	        		    {
	        		    	// A bare 10-digit number such as "9876543210" gives "9876".
	        		    	mobile =mobileno.substring(0, 4);
	        		        
	        		        }
	                } catch (Exception ex) {
	                }
				
	    		
	    		// If parsing threw, e.g. "12" failing substring(1, 4), the exception was swallowed
	    		// and mobile is still null when it is passed to the lookup.
	    		DatabaseHandler db = new DatabaseHandler(OutGoingCall.this);
	    		
			contacts = db.getContactVal(mobile);
                            // With no match, a message is shown and the activity closes without
                            // building the carrier toast.
                            if(contacts.isEmpty())
                            {
                            	 Toast.makeText(OutGoingCall.this, "Carrier not found.", Toast.LENGTH_LONG).show();
                            	finish();
                    		 }
                            else
                            {
					Iterator<Contact> iterator = null;
					if (contacts.size() > 0)
						iterator = contacts.iterator();
					// The list is non-empty here, so the iterator is set; only the first match is
					// used.
					Contact phone = iterator.next();
					String log = "OperatorName: "
							+ phone.getOperatorname()
							+ " ,State Name: "
							+ phone.getStatename()
							+ " ,Icon Val: "
							+ phone.getIconVal();
					// Shares the found state with MainActivity through its static field.
					MainActivity.areaAddress = phone.getStatename();
	    			View layout=getLayoutInflater().inflate(R.layout.second, (ViewGroup) findViewById(R.id.mainrel)); 
	    			imageToast=new Toast(this);
	    			imageToast.setGravity(Gravity.TOP, 0, 0);
	    			imageToast.setDuration(Toast.LENGTH_LONG);
	    			ImageView img=(ImageView) layout.findViewById(R.id.companyimage);
	    			name = (TextView) layout.findViewById(R.id.name);
					company = (TextView) layout.findViewById(R.id.company);
					region = (TextView) layout.findViewById(R.id.resion);
					ImageView operatoricon = (ImageView)layout.findViewById(R.id.companyimage);
		    	
					// The raw, untrimmed extra is used for the contact name lookup, unlike
					// mobileno.
					phoneNumber = getIntent().getStringExtra("android.intent.extra.PHONE_NUMBER");
						name.setText(getContactName(phoneNumber));
					company.setText(phone.getOperatorname());
					region.setText(phone.getStatename());
					// As in MainActivity, getIconVal must fall within the 24 entries of icons.
					operatoricon.setImageDrawable(getResources().getDrawable(icons[phone.getIconVal()]));
    				pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    				imageToast.setView(layout);
    				// Keep showing the carrier toast for four seconds
    				new CountDownTimer(4000, 1000)
    				{

    				     public void onTick(long millisUntilFinished) {
    				    	 imageToast.show();
    				     }

    				     public void onFinish() {
    				    	 imageToast.cancel();
    				    	 
    				     }

    				  }.start();
					
                            // The activity finishes at once; the timer keeps re-showing the toast,
                            // which the system displays on its own.
                            finish();
                            }
	}
	/**
	 * Scales to newWidth while keeping the aspect ratio: a 300x200 bitmap has aspect 1.5, giving a
	 * height of 400 and scale factors of 2.0 on both axes, so 600x400. The input bitmap is
	 * recycled, so callers must not use it afterwards.
	 */
	private Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    float aspect = (float) width / height;
	    float scaleWidth = newWidth;
       float scaleHeight = scaleWidth / aspect;
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth / width, scaleHeight / height);
	    Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
	                           matrix, true);
	    bm.recycle();
	    return resizedBitmap;
	}
	  /**
	   * Finds the non-public getITelephony method on the manager's runtime class, makes it
	   * accessible, invokes it and calls endCall; any failure along the way is printed, not
	   * thrown.
	   */
	  public static void disconnectPhoneItelephony(Context context) {
	        TelephonyManager telephonyManager = (TelephonyManager)
	        context.getSystemService(Context.TELEPHONY_SERVICE);
	        try {
	            Class<?> c = Class.forName(telephonyManager.getClass().getName());
	            Method m = c.getDeclaredMethod("getITelephony");
	            m.setAccessible(true);
	            ITelephony telephonyService = (ITelephony) m.invoke(telephonyManager);
	            telephonyService .endCall();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	
	@Override
	protected void onResume()
	{
		// Prints the static PhoneListner.num each time the activity comes to the foreground.
		System.out.println("*************"+PhoneListner.num);
		super.onResume();
	}
	

  
	String phoneNumber ;
	
	/**
	 * Finds the first contact matching the number, then opens its photo stream; if there is no
	 * contact or no photo, it returns the system ic_menu_report_image drawable instead.
	 */
	public Bitmap getFacebookPhoto(String phoneNumber) {
	    Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
	    Uri photoUri = null;
	    ContentResolver cr = this.getContentResolver();
	    Cursor contact = cr.query(phoneUri,
	            new String[] { ContactsContract.Contacts._ID }, null, null, null);

	    if (contact.moveToFirst()) {
	        long userId = contact.getLong(contact.getColumnIndex(ContactsContract.Contacts._ID));
	        photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, userId);
	        contact.close();
	    } 
	    else {
	    	contact.close();
	    	return BitmapFactory.decodeResource(this.getResources(),android.R.drawable.ic_menu_report_image);
	    }
	    if (photoUri != null) {
	        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, photoUri);
	        if (input != null) {
	            return BitmapFactory.decodeStream(input);
	        }
	    } else {
	        return BitmapFactory.decodeResource(this.getResources(),android.R.drawable.ic_menu_report_image);
	    }
	    return BitmapFactory.decodeResource(this.getResources(),android.R.drawable.ic_menu_report_image);
	}
	
	/**
	 * Returns the display name of the first contact matching the number, or null when nothing
	 * matches or the query returns no cursor.
	 */
	private String getContactName(String phoneNumber) {
	    String callername = null;
	    String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME ,ContactsContract.PhoneLookup._ID };
	    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
	    Uri.encode(phoneNumber));
	    Cursor cursor = getContentResolver().query(uri, projection, null, null,null);

	    if (cursor != null) {
	        if (cursor.moveToFirst()) {
	            callername = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
	        }
	        cursor.close();
	    }

	    return callername;
	}
}
