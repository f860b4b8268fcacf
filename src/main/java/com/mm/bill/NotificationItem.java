package com.mm.bill;

import com.mm.model.Notice;

/**
 * A notice of the notification centre; the same as Notice.
 */
public class NotificationItem extends Notice {
}
