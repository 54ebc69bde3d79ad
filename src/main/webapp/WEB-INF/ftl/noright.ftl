<html>
<head><title>无权限</title></head>
<body><p>您没有使用该功能的权限。</p></body>
</html>
