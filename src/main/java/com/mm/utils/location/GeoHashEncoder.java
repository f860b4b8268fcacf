/*
 * Converts a latitude and longitude into a geohash-style base-32 string. encodeBits narrows each
 * axis by repeated halving into 30 bits, and encode interleaves them into 60 bits, longitude bit
 * first. encodeBase32 then writes that number with the 32-character alphabet and drops leading
 * zeros, so the text can be shorter than 12 characters.
 */
package com.mm.utils.location;

import java.util.BitSet;
import java.util.HashMap;

public class GeoHashEncoder {
  static final char[] alphabet = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

  /**
   * Maps each alphabet character back to its position, filled once by the static block below.
   */
  static final HashMap<Character, Integer> charIndex = new HashMap<Character, Integer>();
  static
  {
    int n = 0;
    for (char c : alphabet)
    {
      charIndex.put(c, n);
      n++;
    }
  }

  /**
   * Bits per axis; two axes give 60 bits, which fit in a long without reaching the sign bit.
   */
  private static int precision = 30;

  public static String encodeBase32(long num)
  {
    // Digits are built in negative space so that Long.MIN_VALUE, which has no positive
    // counterpart, is handled too.
    int len = 64;
    char[] buf = new char[64 + 1];
    int charPos = len;
    boolean negative = (num < 0);
    if (!negative) num = -num;
    // For example, 33 becomes -33, writes digit 1 and leaves -1; the final digit 1 then gives
    // "11".
    while (num <= -32)
    {
      int digit = (int)-(num % 32);
      buf[(charPos--)] = alphabet[digit];
      num /= 32;
    }
    int digit = (int)-num;
    buf[charPos] = alphabet[digit];

    if (negative) {
      buf[(--charPos)] = '-';
    }

    return new String(buf, charPos, 65 - charPos);
  }

  private BitSet encodeBits(double input, double min, double max)
  {
    BitSet bs = new BitSet(precision);
    double mid = 0;
    for (int x = 0; x < precision; x++)
    {
      mid = (min + max) / 2;
      // Each step keeps the half that holds the input; for latitude 45 the first midpoint is 0
      // (bit set), the next is 45 (bit set, since equality counts as upper).
      if (input >= mid)
      {
        min = mid;
        bs.set(x);
      } else {
    	  max = mid;
      }
    }
    
    return bs;
  }

  public String encode(double lat, double lng)
  {
    BitSet lats = encodeBits(lat, -90, 90);
    BitSet lngs = encodeBits(lng, -180, 180);
    StringBuilder buffer = new StringBuilder();
    for (int i = 0; i < precision; i++) {
      buffer.append(lngs.get(i) ? '1' : '0');
      buffer.append(lats.get(i) ? '1' : '0');
    }
    long geohash = Long.parseLong(buffer.toString(), 2);
    return encodeBase32(geohash);
  }
}
