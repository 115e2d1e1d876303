/*
 * Holds a signed-in user's id, display name and account; the tests keep one in the session under
 * SysConsts.USER_BEAN.
 */
package com.solririx.privilege.user;

public class UserBean {
	private String userId;
	private String userName;
	private String account;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
