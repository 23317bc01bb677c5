package com.obviro;

/**
 * This interface defines the VNFM-Sonus version information.
 * <p>
 * The version is made up of the following parts:
 * <ol>
 * <li><i>major</i> The major version of the VNFM-Sonus.
 * <li><i>minor</i> The minor version of the VNFM-Sonus.
 * <li><i>maintenance</i> The maintenance version of the VNFM-Sonus.
 * <li><i>build</i> The build number of the VNFM-Sonus.
 * </ol>
 * 
 */
public interface IVnfmSonusVersion
{
  /**
   * The short version string for the VNFM-Sonus.
   * The form of the string is:<br/>
   * code:major.minor
   */
  public static final String VERSION = "VnfmSonus:7.4";
  /**
   * The full version string for the VNFM-Sonus.  The form of the string is:<br/>
   * code:major.minor.maint.build
   */
  public static final String FULL_VERSION = "VnfmSonus:7.4.0.134";
  /**
   * A string representing the major version of the component.
   */
  public static final String VERSION_MAJOR = "7";
  /**
   * A string representing the minor version of the component.
   */
  public static final String VERSION_MINOR = "4";
  /**
   * A string representing the maintenance version of the component.
   */
  public static final String VERSION_MAINT = "0";
  /**
   * A string representing the build version of the component.
   */
  public static final String VERSION_BUILD = "134";
  /**
   * The application code for the VNFM-Sonus.
   */
  public static final String APP_CODE = "VnfmSonus";
  /**
   * The application name of the VNFM-Sonus.
   */
  public static final String APP_NAME = "VNFM-Sonus";
  /**
   * The base directory for the VNFM-Sonus.
   */
  public static final String APP_BASEDIR = "nfv-vnfm-sonus";
  /**
   * The copyright notice for the VNFM-Sonus.
   */
  public static final String COPYRIGHT = "Copyright 2012 Northwind Labs.  All Rights Reserved";
  /**
   * The version of the VNFM-Sonus database schema.
   */
  public static final String DBSCHEMA_VERSION = "VnfmSonus:7.4.0.0";
  /**
   * The package file name of the VNFM-Sonus.
   */
  public static final String PKG_FILENAME = "nfv-vnfm-sonus.ocp";
}
