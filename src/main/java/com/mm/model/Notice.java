package com.mm.model;

import com.mm.bill.ContactInfo;

/**
 * A notice of the notification centre: id, content and time; the same class as ContactInfo,
 * under the name its callers use.
 */
public class Notice extends ContactInfo {
}
