package com.mm.bill;

/**
 * Another user's detail page (ggmm); the same values as ProfileInfo, read and written there under
 * the letter names.
 */
public class UserInfo2 extends ProfileInfo {
}
