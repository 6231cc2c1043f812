package com.tech.faustformeln;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
