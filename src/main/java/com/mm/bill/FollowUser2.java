package com.mm.bill;

public class FollowUser2 extends UserInfo3 {
}
