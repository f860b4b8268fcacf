package com.mm.bill;

/**
 * A row of the same-topic user list; the same row as UserInfo3, under the name its callers use.
 */
public class TopicSameUser extends UserInfo3 {
}
