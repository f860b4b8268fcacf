package com.mm.bill;

import com.mm.model.Notice;

public class NotificationItem extends Notice {
}
