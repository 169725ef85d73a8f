package com.Welnelor.MobileNumberLocatorFree;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
