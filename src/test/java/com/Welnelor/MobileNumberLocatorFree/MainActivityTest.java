/*
 * Drives MainActivity through its views as a user would. lookUp picks a country in the spinner,
 * types the number and clicks submit. Results are read from the text views, from the error on the
 * input field, and from the intents the activity starts.
 */
package com.Welnelor.MobileNumberLocatorFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's look-up, map, more-apps and share actions, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void lookUp(String country, String number) {
		Spinner countries = activity.findViewById(R.id.spincountry);
		// Spinner positions: 0 for India, 1 for USA and 2 for anything else, which the tests use
		// for Canada.
		countries.setSelection(country.equals("INDIA") ? 0 : country.equals("USA") ? 1 : 2);
		// The selection callback is posted to the main looper. Idling runs it before the number is
		// typed, switching the hint, the label and the minimum length.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.et1)).setText(number);
		activity.findViewById(R.id.submit).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String error() {
		CharSequence error = ((EditText) activity.findViewById(R.id.et1)).getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void indiaLooksUpTheFirstFourDigits() {
		// Of the ten digits, the first four (9810) find the carrier and Delhi, and the result
		// layout turns visible.
		lookUp("INDIA", "9810012345");
		assertEquals("Airtel", text(R.id.tv3));
		assertEquals("Delhi", text(R.id.tv4));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rellayout).getVisibility());
		assertEquals(R.drawable.airtel,
				shadowOf(((android.widget.ImageView) activity.findViewById(R.id.operatorImage)).getDrawable())
						.getCreatedFromResId());
	}

	@Test
	public void usaAndCanadaLookUpTheAreaOfTheFirstThreeDigits() {
		// Canada switches the hint and the label to areas; 416 finds Toronto, Ontario.
		lookUp("CANADA", "4165551234");
		assertEquals("First 3 or 10 digits.", ((EditText) activity.findViewById(R.id.et1)).getHint().toString());
		assertEquals("Area:", text(R.id.operator));
		assertEquals("Toronto", text(R.id.tv3));
		assertEquals("Ontario", text(R.id.tv4));
		// Exactly three digits are enough for USA.
		lookUp("USA", "212");
		assertEquals("New York City", text(R.id.tv3));
		// Switching back to India restores the Operator label.
		lookUp("INDIA", "9810");
		assertEquals("Operator:", text(R.id.operator));
	}

	@Test
	public void errorsShowOnTheFieldAndHideTheResult() {
		lookUp("INDIA", "9810012345");
		// This follows a found number, so the check below proves that an error hides a shown
		// result.
		lookUp("INDIA", "");
		assertEquals("Please enter any number.", error());
		assertEquals(View.GONE, activity.findViewById(R.id.rellayout).getVisibility());
		// Three digits, below India's minimum of four.
		lookUp("INDIA", "981");
		assertEquals("Please enter atlest 4 numbers.", error());
		// Two digits, below the USA minimum of three.
		lookUp("USA", "21");
		assertEquals("Please enter atlest 3 numbers.", error());
		// Long enough, but prefix 1234 has no carrier row.
		lookUp("INDIA", "1234567890");
		assertEquals("Phone number not found.", error());
		// 999 has no area row either.
		lookUp("USA", "999");
		assertEquals("Phone number not found.", error());
		assertEquals(View.GONE, activity.findViewById(R.id.rellayout).getVisibility());
	}

	@Test
	public void showMapCentresTheMapOnTheFoundPlace() {
		// 9820 finds Mumbai, whose stored coordinates are passed on as text.
		lookUp("INDIA", "9820012345");
		activity.findViewById(R.id.showmap).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AndroidGoogleMapsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("19.0760", started.getStringExtra("lat"));
		assertEquals("72.8777", started.getStringExtra("log"));

		AndroidGoogleMapsActivity map = Robolectric.buildActivity(AndroidGoogleMapsActivity.class, started).setup().get();
		String shown = ((TextView) map.getFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
		// The map fragment used here writes text instead of drawing: first the marker title and
		// point, then the centre. parseDouble turned "19.0760" into 19.076.
		assertEquals("Mumbai (19.076, 72.8777)\nCentre: 19.076, 72.8777\n", shown);
	}

	@Test
	public void moreAppsOpensTheLink() {
		shadowOf(activity).clickMenuItem(R.id.more);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(activity.moreApps, started.getDataString());
	}

	@Test
	public void shareOffersTheLinkInAChooser() {
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.check_it_out_) + activity.rateing, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
