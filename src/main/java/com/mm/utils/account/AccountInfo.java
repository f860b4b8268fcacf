/*
 * Static getters that read sd and uid from SharedState.userModel on each call; a null model
 * throws.
 */
package com.mm.utils.account;

import com.mm.utils.SharedState;

// 当前登录用户的会话信息。
public class AccountInfo {

	public static String getSd() {
		return SharedState.userModel.getSd();
	}

	public static String getUid() {
		return SharedState.userModel.getUid();
	}
}
