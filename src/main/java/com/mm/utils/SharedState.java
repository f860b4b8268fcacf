/*
 * Static fields read and written across pages; each is null until assigned.
 */
package com.mm.utils;

import com.mm.bill.ProfileInfo;
import com.mm.bill.SendRandomInfo;
import com.mm.bill.UserInfo;

// 在页面之间共享的静态数据。
public class SharedState {
	public static UserInfo userModel;

	public static SendRandomInfo sessionModel;

	public static ProfileInfo settingsModel;
}
