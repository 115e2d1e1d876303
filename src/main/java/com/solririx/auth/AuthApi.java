/*
 * Contract for a check that decides whether an HTTP request may go on.
 */
package com.solririx.auth;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface AuthApi {
	boolean check(HttpServletRequest request,HttpServletResponse response);
}
