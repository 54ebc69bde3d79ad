<html>
<head><title>登录</title></head>
<body>
<#list action.actionErrors as e><p>${e}</p></#list>
<form action="login.action" method="post">
用户名 <input name="loginId">
密码 <input type="password" name="password">
<input type="submit" value="登录">
</form>
</body>
</html>
