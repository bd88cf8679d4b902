<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Failed bills</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Failed bills</h3>
	<div id="message"></div>
	<form id="filter" onsubmit="findBills(); return false;">
		From <input type="date" name="dateFrom"> to <input type="date" name="dateTo">
		Biller <select name="biller"><option value="">All</option></select>
		<button>Find</button>
	</form>
	<table id="bills" border="1">
		<thead><tr><th>Trace</th><th>Bill id</th><th>Time</th><th>Biller</th><th></th></tr></thead>
	</table>
	<h4 id="rowsTitle"></h4>
	<table id="rows" border="1">
		<thead><tr><th>Code</th><th>Item</th><th>MRP</th><th>Price</th><th>Quantity</th></tr></thead>
	</table>
	<script>
		var filter = document.getElementById('filter');

		function time(row) {
			return document.createTextNode(new Date(row.billingTime).toLocaleString());
		}

		/* Empty dates mean today; a chosen day runs from its start to its end. */
		function findBills() {
			var data = gb.values(filter);
			data.dateFrom = data.dateFrom ? new Date(data.dateFrom + 'T00:00:00').getTime() : null;
			data.dateTo = data.dateTo ? new Date(data.dateTo + 'T23:59:59.999').getTime() : null;
			gb.call('findFailedBills', data, function (list) {
				gb.table(document.getElementById('bills'), list, ['traceId', 'tempBillingId', time, 'userCode',
					gb.button('Rows', showRows)]);
				if (!list || list.length === 0) {
					gb.show('No failed bills.');
				}
			});
		}

		function showRows(bill) {
			gb.call('findFailedBillDetails', { billNumber: bill.traceId }, function (list) {
				document.getElementById('rowsTitle').textContent = 'Latest rows of trace ' + bill.traceId;
				gb.table(document.getElementById('rows'), list, ['itemCode', 'itemName', 'mrp', 'price', 'quantity']);
			});
		}

		gb.call('findUserList', {}, function (users) {
			(users || []).forEach(function (u) {
				filter.biller.add(new Option(u.userCode + ' ' + (u.firstName || ''), u.userCode));
			});
		});
		findBills();
	</script>
</body>
</html>
