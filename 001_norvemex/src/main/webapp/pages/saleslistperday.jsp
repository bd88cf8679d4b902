<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Sales per day</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Sales per day</h3>
	<div id="message"></div>
	<form id="filter" onsubmit="findSales(); return false;">
		From <input type="date" name="dateFrom" required> to <input type="date" name="dateTo" required>
		<button>Find</button>
	</form>
	<table id="days" border="1">
		<thead><tr><th>Date</th><th>Cash</th><th>Card</th><th>Credit</th><th>Total</th></tr></thead>
	</table>
	<script>
		var filter = document.getElementById('filter');

		function day(row) {
			return document.createTextNode(new Date(row.salesDate).toLocaleDateString());
		}

		function amount(name) {
			return function (row) {
				return document.createTextNode(Number(row[name]).toFixed(2));
			};
		}

		function findSales() {
			gb.call('findSalesPerDay', gb.values(filter), function (list) {
				gb.table(document.getElementById('days'), list, [day, amount('cashAmount'), amount('cardAmount'),
					amount('creditAmount'), amount('salesAmount')]);
				if (!list || list.length === 0) {
					gb.show('No sales.');
				}
			});
		}

		var today = new Date();
		today = new Date(today.getTime() - today.getTimezoneOffset() * 60000).toISOString().substring(0, 10);
		filter.dateFrom.value = today;
		filter.dateTo.value = today;
		findSales();
	</script>
</body>
</html>
