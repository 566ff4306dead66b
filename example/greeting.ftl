<#-- greets the user --><html><p class="greeting">
<#if (age > 18)>Hello ${greeting}, ${add(age, 1)}</#if>
</p></html>
