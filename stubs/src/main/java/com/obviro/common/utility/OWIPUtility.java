// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.common.utility;

/**
 * Converts IPv4 addresses between dotted and numeric forms.
 */
public final class OWIPUtility
{
  private OWIPUtility()
  {
  }

  public static long convertIPAddressToNumber(String address)
  {
    long number = 0;
    for (String octet : address.trim().split("\\."))
      number = (number << 8) | Integer.parseInt(octet);
    return number;
  }

  public static String convertNumberToIPAddress(long number)
  {
    return String.format("%d.%d.%d.%d", (number >> 24) & 255, (number >> 16) & 255, (number >> 8) & 255, number & 255);
  }
}
