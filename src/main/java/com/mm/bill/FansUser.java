package com.mm.bill;

public class FansUser extends UserInfo3 {
}
