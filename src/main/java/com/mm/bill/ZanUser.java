package com.mm.bill;

/**
 * A row of the zan (liked me) list; the same row as UserInfo3, under the name its callers use.
 */
public class ZanUser extends UserInfo3 {
}
