package com.mm.bill;

/**
 * A row of the focus (following) list; the same row as UserInfo3, under the name its callers use.
 */
public class FollowUser extends UserInfo3 {
}
