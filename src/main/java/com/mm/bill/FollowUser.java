package com.mm.bill;

public class FollowUser extends UserInfo3 {
}
