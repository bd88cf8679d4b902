<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Purchase HSN codes</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Purchase bills awaiting HSN codes</h3>
	<div id="message"></div>
	<form id="range" onsubmit="list(); return false;">
		Invoice date from <input type="date" name="dateFrom"> to <input type="date" name="dateTo">
		<button>List</button>
	</form>
	<table id="bills">
		<thead><tr><th>Bill</th><th>Invoice</th><th>Date</th><th>Distributor</th><th>Amount</th><th></th></tr></thead>
		<tbody></tbody>
	</table>
	<h4 id="title"></h4>
	<table id="items">
		<thead><tr><th>Item</th><th>Name</th><th>Quantity</th><th>HSN code</th><th>Codes used before</th></tr></thead>
		<tbody></tbody>
	</table>
	<button type="button" onclick="save()">Save HSN codes</button>
	<script>
		var current = null;

		function list(text) {
			gb.call('findPurchaseBillsForHSNUpdation', gb.values(document.getElementById('range')), function (bills) {
				gb.table(document.getElementById('bills'), bills, ['purchaseId', 'invoiceNumber', 'invoiceDateDisplay', 'distributorName', 'invoiceAmount',
					gb.button('Open', openBill)]);
				gb.show(text || '');
			});
		}

		function openBill(b) {
			gb.call('findPurchaseBillDetailsForHSNUpdation', { purchaseId: b.purchaseId }, function (bill) {
				current = bill;
				document.getElementById('title').textContent = 'Bill ' + bill.purchaseId + ', invoice ' + bill.invoiceNumber + ' of ' + bill.distributorName;
				gb.table(document.getElementById('items'), bill.purchaseItemsList, ['itemCode', 'itemName', 'quantity', function (item) {
					var input = document.createElement('input');
					input.value = item.hsncode || '';
					input.onchange = function () {
						item.hsncode = input.value;
					};
					return input;
				}, 'distinctHsnCount']);
			});
		}

		function save() {
			if (current === null) {
				gb.show('Open a bill first.');
				return;
			}
			var items = current.purchaseItemsList.map(function (item) {
				return { purchaseItemId: item.purchaseItemId, hsncode: item.hsncode };
			});
			gb.call('updatePurchaseHsnCodes', { purchaseId: current.purchaseId, purchaseItemsList: items }, function () {
				current = null;
				document.getElementById('title').textContent = '';
				gb.table(document.getElementById('items'), [], []);
				list('HSN codes saved.');
			});
		}

		document.getElementById('range').dateFrom.value = document.getElementById('range').dateTo.value = new Date().toLocaleDateString('en-CA');
	</script>
</body>
</html>
