package com.mm.bill;

public class UserItem extends PayInfo {
}
