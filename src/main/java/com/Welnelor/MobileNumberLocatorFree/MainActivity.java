/*
 * Looks up a phone number's carrier or area from a prefix database shipped in the app's assets,
 * and shows the result. It also offers menu shortcuts to other screens. On create it copies the
 * database into the app's database path if it is not there yet, fills a country spinner from
 * select and wires the buttons. A Submit click trims the entry and takes its first 4 digits for
 * INDIA or first 3 for USA and CANADA. It queries DatabaseHandler.getContactVal with that prefix
 * and shows the first match's operator, state and icon. The match's coordinates and state go into
 * static fields that the map button and OutGoingCall read later; each navigation action first
 * shows an interstitial ad if one is loaded, then requests the next one.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends Activity implements AdListener{
	Button Submit;
	Boolean invalidmobile=false;
	String mobile;
	String mobileno;
	int mobilestrts;
	String operator;
	String operatorVal;
	int operatoriconid;
	String state;
	String stateVal;
	TextView tv1,tv3,tv4;
	List<Contact> contacts;
	EditText mobilenum;
	DatabaseHandler db;
	TextView operatorname;
	ImageView app1,app2;
	ProgressDialog Dialog;
	ImageView operatoricon;
	/**
	 * Opened by the "more" menu item.
	 */
	String moreApps = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
	/**
	 * Appended to the share text built in onMenuItemSelected.
	 */
	String rateing = "https://play.google.com/store/apps/details?id=com.Welnelor.MobileNumberLocatorFree";
    AlertDialog.Builder alertbox;
    int backClick;
    /**
     * Static, so the last successful lookup's coordinates persist across instances and are what
     * the map button sends; they stay null until some lookup succeeds.
     */
    static String lat;
    static String lng;
    Button showMap;
    /**
     * Written both by the lookup here and by OutGoingCall, so it holds whichever state was found
     * most recently.
     */
    public  static String areaAddress;
 /**
  * The ad callbacks do nothing; the interstitial is shown by the isReady checks in the click and
  * menu handlers, not from here.
  */
 @Override
public void onDismissScreen(Ad ad) {
	
}

@Override
public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	
}

@Override
public void onLeaveApplication(Ad ad) {
	
}

@Override
public void onPresentScreen(Ad ad) {
	
}

@Override
public void onReceiveAd(Ad ad) {
	
}
	/**
	 * Colours the whole message red with a span from 0 to msg.length() and sets it as the field's
	 * error, which marks the EditText and pops up the text; passing null to setError elsewhere
	 * clears it.
	 */
	protected void ErrorMessege(String msg) {
	ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
	  SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
	  ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
	mobilenum.setError(ssbuilder);
}
	public Context ctx;
	RelativeLayout resultLayout;
	Context context;
	/**
	 * Same name as the asset opened in createNewDatabase, so the copy keeps the asset's file name.
	 */
	private static final String DB_NAME = "mobileNumberfinderdatabase.db";
	/*
	 * The Carrier Icon Array, indexed by the icon value of a contact
	 */
	 Integer[] icons = {R.drawable.invalid,R.drawable.aircel,R.drawable.airtel,R.drawable.bsnlcdma,R.drawable.bsnlgsm,R.drawable.datacom,R.drawable.mtnldolphin,R.drawable.etisalatindia,R.drawable.idea,R.drawable.loopmobile,R.drawable.mtsindia,R.drawable.pingcdma,R.drawable.reliancemobilecdma,R.drawable.reliancemobilegsm,R.drawable.spicecommunications,R.drawable.stel,
		R.drawable.ttewntyfour,R.drawable.tatadocomo,R.drawable.tatadocomo, R.drawable.uninor, R.drawable.virginmobilecdma,R.drawable.virginmobilegsm,R.drawable.vodafone, R.drawable.videoconmobile};
	AssetManager assetManager;
	
	int subpress = 2;
	// Drop down
	Spinner countryType;
	// Drop down ends
	
	//This method is used to copy the designated database from the assets folder
	public void createNewDatabase() {
		// The asset is opened before anything is created, so a missing asset ends the method at
		// the first catch with nothing written.
		InputStream myInput;
		OutputStream myOutput;
		try{
			myInput = getAssets().open("mobileNumberfinderdatabase.db");
			File databaseDir = getDatabasePath(DB_NAME).getParentFile();
			
			//Directory does not exist, so create one
			if(!databaseDir.isDirectory())
			{
			    // mkdir creates only the last directory level, which is enough when just the
			    // databases folder is missing.
			    databaseDir.mkdir();
			}
			//check if the file even exists, if yes, simply exit
			File Check_File = getDatabasePath(DB_NAME);
			
			// An existing file is never overwritten, so a changed asset does not replace a copy
			// made on an earlier run.
			if(Check_File.exists()){
				return;	
			}
			//Now create a new file output stream to copy the database
			String outFileName = getDatabasePath(DB_NAME).getPath();
			myOutput = new FileOutputStream(outFileName);
		}catch(IOException e){
			// Any failure while opening the asset or creating the output file returns without a
			// message.
			return;
		}
		try{
			//Transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop; a 2500-byte file is written
			// as 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
		
			//Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();	
		}catch(IOException e){
			e.printStackTrace();
			Toast.makeText(this, "Could not create new database...", Toast.LENGTH_LONG).show();
		}
	}	
	
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		interstitial = new InterstitialAd(MainActivity.this, "YOUR_AD_UNIT_ID");
	    AdRequest adRequest = new AdRequest();
	 
	    // The first interstitial is requested at start so one can be ready by the first
	    // navigation.
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(MainActivity.this);
	    //TextView for operator names
	    operatorname = (TextView) findViewById(R.id.operator);
	    operatoricon = (ImageView) findViewById(R.id.operatorImage);
	    tv3 = (TextView) findViewById(R.id.tv3);
	    tv4 = (TextView) findViewById(R.id.tv4);
	    resultLayout = (RelativeLayout) findViewById(R.id.rellayout);
	  
	    mobilenum = (EditText) findViewById(R.id.et1);
	    Submit = (Button) findViewById(R.id.submit);
	    countryType=(Spinner)findViewById(R.id.spincountry);
	    showMap = (Button) findViewById(R.id.showmap);
	    showMap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The latitude goes under "lat" and the longitude under "log"; the receiving
				// activity must read those keys, and both values are null if no lookup has
				// succeeded yet.
				Intent in = new Intent(MainActivity.this,AndroidGoogleMapsActivity.class);
				in.putExtra("lat", lat);
				in.putExtra("log", lng);
				startActivity(in);
				 // Show the ad only if it has loaded, then request a fresh one so the next action
				 // has an ad; TEST_EMULATOR marks the emulator as a test device.
				 if (interstitial.isReady()) 
				    {
				        interstitial.show();
				    }
				    AdRequest adRequest = new AdRequest();
				    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
				     
				    interstitial.loadAd(adRequest);	
				
			}
		});
	    File f = getDatabasePath(DB_NAME);

	    // Copies only on first run; createNewDatabase repeats the existence check itself.
	    if (!f.exists()) {
	    	this.createNewDatabase();
	    }    
	    // Built after the copy step so the database file is already in place.
	    DH=new DatabaseHandler(MainActivity.this);
	  
	    // The adapter is backed by select, so getSelectedItem returns those same String objects;
	    // that is why the == comparisons against "USA", "CANADA" and "INDIA" match.
	    ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this,R.layout.simple_spinner,select);
	    adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    countryType.setAdapter(adapter_state);
	    countryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

	        @Override
	        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

	           
	            String s =(String) countryType.getSelectedItem();
	            // USA and CANADA look up a 3-digit area prefix labelled "Area:", INDIA a 4-digit
	            // operator prefix labelled "Operator:"; any leftover error is cleared either way.
	            if(s=="USA" || s=="CANADA"){
	            	mobilenum.setError(null);
	            mobilenum.setHint("First 3 or 10 digits.");
	            operatorname.setText("Area:");
	            }
	            else
	            {
	            	mobilenum.setError(null);
	                mobilenum.setHint("First 4 or 10 digits.");
	                operatorname.setText("Operator:");

	            }
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> parentView) {
	        }

	    });
	    Submit.setOnClickListener(new View.OnClickListener() {

	        @Override

	        public void onClick(View v) {
	        	// Clears the previous error and hides the previous result so a failed lookup does
	        	// not leave old data shown.
	        	mobilenum.setError(null);
	        	// alertShow relies on this builder, which exists only after the first Submit
	        	// click.
	        	alertbox = new AlertDialog.Builder(MainActivity.this);
				mobileno =  mobilenum.getText().toString().trim();
				resultLayout.setVisibility(View.GONE);
			String s =(String) countryType.getSelectedItem();
                // First check that a number was entered
	        	if (mobileno != null && mobileno.length() > 0)
	        	{
	                // A 1- or 2-digit entry for USA or CANADA shows an error here, and the next
	                // condition then skips the lookup.
	                if (s=="USA" || s=="CANADA")
		        		{
	                if (mobileno.length() < 3){
	                	ErrorMessege("Please enter atlest 3 numbers.");
		        			}
	                
		        		}
	                if ((s == "USA" || s == "CANADA") && mobileno.length() >= 3){
		        			// Only the prefix is used, e.g. "4155551234" gives "415", so 3 or 10
		        			// digits produce the same lookup.
		        			mobile = mobileno.substring(0, 3);
		        			DatabaseHandler db = new DatabaseHandler(MainActivity.this);
		        	
		        			contacts = db.getContactVal(mobile);
		        			Iterator<Contact> iterator = null;
		        			
		        			// The iterator is set exactly when the list is non-empty, which is the
		        			// only case that reaches the else branch below.
		        			if (contacts.size() > 0)
		        			{
		        			operatoricon.setVisibility(View.VISIBLE);
		        			iterator = contacts.iterator();
		        			}
		        	if (contacts.isEmpty())
	        			{
	        				ErrorMessege("Phone number not found.");
	        			}
	        			else
	        			{
		        		    // Only the first matching row is shown.
		        		    Contact	phone=iterator.next();
		        			String log = "OperatorName: "+ phone.getOperatorname()+" ,State Name: " + phone.getStatename()+" ,Icon Val: " + phone.getIconVal();
		        			tv3.setText(phone.getOperatorname());
		        			tv4.setText(phone.getStatename());
		        		  resultLayout.setVisibility(View.VISIBLE);
		        			// getIconVal must be between 0 and 23 because icons holds 24 entries;
		        			// a larger value throws ArrayIndexOutOfBoundsException.
		        			operatoricon.setImageDrawable(getResources().getDrawable(icons[phone.getIconVal()]));
		        			// Saved for the map button and for other screens through the static
		        			// fields.
		        			lat = phone.getLat();
		        			lng = phone.getLang();
		        			areaAddress = phone.getStatename();
	        			}
		        			}
		        	  // Entries shorter than 4 digits for INDIA get this error and skip the lookup
		        	  // below.
		        	  if (s == "INDIA" && mobileno.length() < 4){
			        				ErrorMessege("Please enter atlest 4 numbers.");
			        			}
			        		
			        		
			        		if(s == "INDIA" && mobileno.length() >= 4){
			        			// E.g. "9876543210" gives the prefix "9876".
			        			mobile = mobileno.substring(0, 4);
			        			DatabaseHandler db = new DatabaseHandler(MainActivity.this);
			        	
			        			contacts = db.getContactVal(mobile);
			        			Iterator<Contact> iterator = null;
			        			
			        			if (contacts.size() > 0)
			        			{
			        			operatoricon.setVisibility(View.VISIBLE);
			        			iterator = contacts.iterator();
			        			}
			        	if (contacts.isEmpty())
		        			{
		        				ErrorMessege("Phone number not found.");
		        			}
		        	else
		        	        {
			        		    Contact	phone=iterator.next();
			        			String log = "OperatorName: "+ phone.getOperatorname()+" ,State Name: " + phone.getStatename()+" ,Icon Val: " + phone.getIconVal();
			        			tv3.setText(phone.getOperatorname());
			        			tv4.setText(phone.getStatename());
			        		  resultLayout.setVisibility(View.VISIBLE);
			        			operatoricon.setImageDrawable(getResources().getDrawable(icons[phone.getIconVal()]));
			        			lat = phone.getLat();
			        			lng = phone.getLang();
			        			areaAddress = phone.getStatename();
		        			}
		        			}
	        		}
	        	else
	        	{
	        // Reached for an empty entry, including one made only of spaces, since the text is
	        // trimmed first.
	        ErrorMessege("Please enter any number.");
	        		}
	        }
	        });
	}
	/*
	 * User Defined Methods
	 * 
	 */
    protected void alertShow()
    {
    // Requires alertbox, which is created only in the Submit click handler; the OK button just
    // dismisses the dialog.
    alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {

		@Override

        public void onClick(DialogInterface arg0, int arg1) {
        }
    });
     
    alertbox.show();
    }
	@Override	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return super.onCreateOptionsMenu(menu);
		
	}
	 Button download;
	   /**
	    * Created in onCreate and then reused by the map button and all menu actions.
	    */
	   InterstitialAd interstitial;
	 	   
	   // Drop down code 
		String[] select = {"INDIA","USA","CANADA"};
	// Drop down ends
		DatabaseHandler DH;
/**
 * Each of the four items shows a ready ad and requests the next, then opens the call log screen,
 * the contact list screen, the moreApps link or a share chooser; every id, matched or not, falls
 * through to the superclass result.
 */
@Override
	   public boolean onMenuItemSelected(int featureId, MenuItem item) {
	   Intent in;
	   switch (item.getItemId()) {
	   case R.id.log:
	    if (interstitial.isReady()) 
	    {
	        interstitial.show();
	    }
	    AdRequest adRequest = new AdRequest();
	    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
	     
	    interstitial.loadAd(adRequest);
	     in = new Intent(MainActivity.this, CallLogActivity.class);
	     startActivity(in);
	     break;
	   case R.id.contact:
		    if (interstitial.isReady()) 
		    {
		        interstitial.show();
		    }
		    AdRequest adRequest1 = new AdRequest();
		    adRequest1.addTestDevice(AdRequest.TEST_EMULATOR);
		     
		    interstitial.loadAd(adRequest1);
	     in = new Intent(MainActivity.this, ContactListActivity.class);
	     startActivity(in);
	     break;
	   case R.id.more:
		    if (interstitial.isReady()) 
		    {
		        interstitial.show();
		    }
		    AdRequest adRequest11 = new AdRequest();
		    adRequest11.addTestDevice(AdRequest.TEST_EMULATOR);
		     
		    interstitial.loadAd(adRequest11);
		     // ACTION_VIEW on the URL lets the system pick the app that opens it.
		     Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(moreApps));
		     startActivity(goToMarket);
	     break;
	   case R.id.share:
		    if (interstitial.isReady()) 
		    {
		        interstitial.show();
		    }
		    AdRequest adRequest111 = new AdRequest();
		    adRequest111.addTestDevice(AdRequest.TEST_EMULATOR);
		     
		    interstitial.loadAd(adRequest111);
// The share text is the check_it_out_ string followed by the rateing link, the subject is the app
// name and share_using titles the chooser.
String link = getResources().getString(R.string.check_it_out_)+rateing;
		 		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		 		sharingIntent.setType("text/plain");
		 		sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
		 		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		 		startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
		    
	     break;
	   }	   
	   return super.onMenuItemSelected(featureId, item);
	  }

   
   }
