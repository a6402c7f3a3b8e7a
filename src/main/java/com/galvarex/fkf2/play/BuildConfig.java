package com.galvarex.fkf2.play;

/**
 * Automatic Java class generated when building the project, that stores information about the build configuration.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
