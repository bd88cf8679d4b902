<% response.sendRedirect(request.getContextPath() + "/views/login.jsf"); %>
