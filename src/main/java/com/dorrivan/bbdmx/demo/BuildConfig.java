package com.dorrivan.bbdmx.demo;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
