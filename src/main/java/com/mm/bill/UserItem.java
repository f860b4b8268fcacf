package com.mm.bill;

/**
 * A row of the star friend list; the same class as PayInfo, under the name its callers use.
 */
public class UserItem extends PayInfo {
}
