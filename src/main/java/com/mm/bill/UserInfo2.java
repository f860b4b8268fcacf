package com.mm.bill;

/**
 * Another user's detail page (ggmm); the same values and names as ProfileInfo.
 */
public class UserInfo2 extends ProfileInfo {
}
