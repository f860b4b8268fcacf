/*
 * Callback that is given a loaded user record as a UserInfo2.
 */
package com.mm.ggmm;

import com.mm.bill.UserInfo2;

public interface UserInfoListener {
	
	public void onUserInfo(UserInfo2 user);

}
