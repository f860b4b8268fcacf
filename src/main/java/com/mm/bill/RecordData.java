package com.mm.bill;

public class RecordData extends UserInfo3 {
}
