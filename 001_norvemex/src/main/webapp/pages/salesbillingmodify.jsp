<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Modify bill</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Modify bill</h3>
	<div id="message"></div>
	<form id="find" onsubmit="findBill(); return false;">
		Bill number <input type="number" name="billNumber" required>
		<button>Find</button>
	</form>
	<form id="scan" onsubmit="addItem(); return false;">
		Add item (code or barcode) <input name="code" required>
		<button>Add</button>
	</form>
	<table id="items" border="1">
		<thead><tr><th>Code</th><th>Item</th><th>MRP</th><th>Price</th><th>Quantity</th><th>Amount</th><th></th></tr></thead>
	</table>
	<p>Bill <b id="salesId"></b> of <span id="salesTime"></span>, total <b id="total">0.00</b></p>
	<form id="bill" onsubmit="saveBill(); return false;">
		<table>
			<tr><td>Bill type</td><td><select name="billType"><option value="C">Cash</option><option value="R">Credit</option></select></td></tr>
			<tr><td>Customer</td><td><input id="customerSearch" placeholder="name starts with"> <button type="button" onclick="searchCustomers()">Find</button>
				<button type="button" onclick="gb.fill(bill, { customerCode: '', customerName: '', customerAddress: '' })">None</button></td></tr>
			<tr><td>Customer code</td><td><input name="customerCode" readonly> <input name="customerName" readonly></td></tr>
			<tr><td>Address</td><td><input name="customerAddress" size="40"></td></tr>
			<tr><td>Card paid</td><td><input type="number" step="any" name="cardPaidAmount"> Card number <input name="creditCardNumber"></td></tr>
			<tr><td>Cash tendered</td><td><input type="number" step="any" name="tenderCash"></td></tr>
		</table>
		<table id="customers"></table>
		<button>Save</button>
	</form>
	<script>
		var bill = document.getElementById('bill');
		var current = null;

		function findBill() {
			gb.call('findBillDetails', gb.values(document.getElementById('find')), function (data) {
				if (!data) {
					gb.show('Bill not found.');
					return;
				}
				current = data;
				bill.reset();
				gb.fill(bill, data);
				document.getElementById('salesId').textContent = data.salesId;
				document.getElementById('salesTime').textContent = data.salesTimeDisplay;
				showRows();
			});
		}

		function addItem() {
			var scan = document.getElementById('scan');
			if (!current) {
				gb.show('Find a bill first.');
				return;
			}
			gb.call('findItemDetails', { code: scan.code.value, avoidInactive: true }, function (items) {
				if (!items || items.length === 0) {
					gb.show('Item not found.');
					return;
				}
				current.saleItemsList.push({ salesItemCode: items[0].itemCode, salesItemName: items[0].itemName,
					mrp: items[0].mrp, salesPrice: items[0].sellingPrice, salesQty: 1 });
				scan.code.value = '';
				showRows();
			});
		}

		function showRows() {
			var total = 0;
			current.saleItemsList.forEach(function (row) {
				row.netAmount = Math.round(row.salesPrice * row.salesQty * 100) / 100;
				total += row.netAmount;
			});
			gb.table(document.getElementById('items'), current.saleItemsList, ['salesItemCode', 'salesItemName', 'mrp',
				gb.number('salesPrice', showRows), gb.number('salesQty', showRows), 'netAmount',
				gb.button('Remove', function (row) {
					current.saleItemsList.splice(current.saleItemsList.indexOf(row), 1);
					showRows();
				})]);
			current.salesAmount = Math.round(total * 100) / 100;
			document.getElementById('total').textContent = total.toFixed(2);
		}

		function searchCustomers() {
			gb.call('findCustomersStartingWith', { startString: document.getElementById('customerSearch').value, avoidInactive: true },
				function (list) {
					gb.table(document.getElementById('customers'), list, ['code', 'name', 'address',
						gb.button('Choose', function (c) {
							gb.fill(bill, { customerCode: c.code, customerName: c.name, customerAddress: c.address });
							gb.table(document.getElementById('customers'), [], []);
						})]);
				});
		}

		function saveBill() {
			if (!current) {
				gb.show('Find a bill first.');
				return;
			}
			var values = gb.values(bill);
			for (var name in values) {
				current[name] = values[name];
			}
			if (current.billType === 'C') {
				current.cashPaidAmount = current.salesAmount - current.cardPaidAmount;
			} else {
				current.cashPaidAmount = 0;
				current.cardPaidAmount = 0;
			}
			gb.call('saveSalesBill', current, function (salesId) {
				gb.show('Bill ' + salesId + ' saved.');
			});
		}
	</script>
</body>
</html>
