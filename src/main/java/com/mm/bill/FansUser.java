package com.mm.bill;

/**
 * A row of the fans list; the same row as UserInfo3, under the name its callers use.
 */
public class FansUser extends UserInfo3 {
}
