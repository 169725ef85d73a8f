// Stand-in for the ad service's request: there is no ad network here, so it is never sent.
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum ErrorCode {
	}

	/**
	 * The device is ignored here, whereas the ads library's AdRequest records it as a test device.
	 */
	public AdRequest addTestDevice(String device) {
		return this;
	}
}
