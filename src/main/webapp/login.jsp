<%@ page contentType="text/html;charset=UTF-8"%>
<form action="dispatch" method="post">
	<input type="hidden" name="operation" value="LoginAction_of_commonSystem">
	Account <input name="account">
	Code <input name="vcode"> <img src="vcode">
	<button>Login</button>
</form>
