package com.mm.bill;

/**
 * A row of the same-label user list; the same row as UserInfo3, under the name its callers use.
 */
public class FollowUser2 extends UserInfo3 {
}
