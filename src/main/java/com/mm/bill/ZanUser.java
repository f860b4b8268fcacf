package com.mm.bill;

public class ZanUser extends UserInfo3 {
}
