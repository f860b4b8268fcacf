package com.mm.bill;

/**
 * A row of the video call records; the same row as UserInfo3, under the name its callers use.
 */
public class RecordData extends UserInfo3 {
}
