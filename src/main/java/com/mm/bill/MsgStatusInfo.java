package com.mm.bill;

public class MsgStatusInfo extends UserDetail {
}
