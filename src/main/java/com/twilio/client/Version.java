package com.twilio.client;

/**
 * This class provides the SDK Version string.
 */
public abstract class Version {

  /**
   * SDK version string reported by the client library.
   */
  public static final String SDK_VERSION = "1.1.3-ad48713";

}
