package com.mm.model;

import com.mm.bill.ContactInfo;

public class Notice extends ContactInfo {
}
