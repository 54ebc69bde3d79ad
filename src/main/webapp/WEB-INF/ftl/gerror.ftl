<html>
<head><title>系统错误</title></head>
<body><p>系统错误，请与管理员联系。</p></body>
</html>
