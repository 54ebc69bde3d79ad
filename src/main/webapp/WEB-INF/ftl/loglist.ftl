<html>
<head><title>系统日志</title></head>
<body>
<h3>${action.custName} 系统日志</h3>
<table border="1">
<tr><th>时间</th><th>级别</th><th>内容</th><th>IP</th></tr>
<#list action.logs as row>
<tr><td>${row.time}</td><td>${row.level}</td><td>${row.content}</td><td>${row.ip}</td></tr>
</#list>
</table>
<#if (action.page > 1)><a href="${action.preRequestURL}">上一页</a></#if>
<#list action.pages as p><a href="${p.URL}">${p.page}</a> </#list>
<#if (action.page < action.maxPage)><a href="${action.nextRequestURL}">下一页</a></#if>
</body>
</html>
