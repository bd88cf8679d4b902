<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Sales billing</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Sales billing</h3>
	<div id="message"></div>
	<form id="scan" onsubmit="scanItem(); return false;">
		Code or barcode <input name="code" required autofocus>
		<button>Add</button>
	</form>
	<form id="search" onsubmit="searchItems(); return false;">
		Item name starts with <input name="startString" required>
		<button>Search</button>
	</form>
	<table id="matches"></table>
	<table id="items" border="1">
		<thead><tr><th>Code</th><th>Item</th><th>MRP</th><th>Price</th><th>Quantity</th><th>Amount</th><th></th></tr></thead>
	</table>
	<p>Total <b id="total">0.00</b></p>
	<form id="bill" onsubmit="saveBill(false); return false;">
		<input type="hidden" name="userCode" value="<%= session.getAttribute("userCode") == null ? "" : session.getAttribute("userCode") %>">
		<input type="hidden" name="recordSource" value="SAL">
		<table>
			<tr><td>Bill type</td><td><select name="billType"><option value="C">Cash</option><option value="R">Credit</option></select></td></tr>
			<tr><td>Customer</td><td><input id="customerSearch" placeholder="name starts with"> <button type="button" onclick="searchCustomers()">Find</button></td></tr>
			<tr><td>Customer code</td><td><input name="customerCode" readonly> <input name="customerName" readonly></td></tr>
			<tr><td>Address</td><td><input name="customerAddress" size="40"></td></tr>
			<tr><td>Card paid</td><td><input type="number" step="any" name="cardPaidAmount"> Card number <input name="creditCardNumber"></td></tr>
			<tr><td>Cash tendered</td><td><input type="number" step="any" name="tenderCash" oninput="showBalance()"> Balance <span id="balance"></span></td></tr>
		</table>
		<table id="customers"></table>
		<button>Save</button>
		<button type="button" onclick="saveBill(true)">Save and print</button>
		<button type="button" onclick="newBill()">New bill</button>
	</form>
	<form id="print" onsubmit="printBill(); return false;">
		Bill number <input type="number" name="salesId" required>
		<button>Print</button>
	</form>
	<script>
		var bill = document.getElementById('bill');
		var rateEditable = '<%= session.getAttribute("isRateEditableFlag") %>' === 'Y';
		var rows = [];
		var tempBillingId;

		function newBill() {
			rows = [];
			tempBillingId = bill.userCode.value + '-' + Date.now();
			bill.reset();
			showRows();
		}

		function scanItem() {
			var scan = document.getElementById('scan');
			findItem(scan.code.value);
			scan.code.value = '';
		}

		function findItem(code) {
			gb.call('findItemDetails', { code: code, avoidInactive: true }, function (items) {
				gb.table(document.getElementById('matches'), [], []);
				if (!items || items.length === 0) {
					gb.show('Item not found: ' + code);
				} else if (items.length === 1) {
					addItem(items[0]);
				} else {
					gb.table(document.getElementById('matches'), items, ['itemCode', 'itemName', 'mrp', 'sellingPrice',
						gb.button('Add', addItem)]);
				}
			});
		}

		function searchItems() {
			gb.call('findItemsStartingWith', gb.values(document.getElementById('search')), function (items) {
				gb.table(document.getElementById('matches'), items, ['itemCode', 'itemName', 'mrp', 'stock',
					gb.button('Add', function (row) { findItem(row.itemCode); })]);
			});
		}

		function addItem(item) {
			gb.table(document.getElementById('matches'), [], []);
			rows.push({ salesItemCode: item.itemCode, salesItemName: item.itemName, mrp: item.mrp,
				salesPrice: item.sellingPrice, salesQty: 1 });
			changed();
		}

		function changed() {
			showRows();
			trace(null);
		}

		function showRows() {
			var total = 0;
			rows.forEach(function (row) {
				row.netAmount = Math.round(row.salesPrice * row.salesQty * 100) / 100;
				total += row.netAmount;
			});
			gb.table(document.getElementById('items'), rows, ['salesItemCode', 'salesItemName', 'mrp',
				gb.number('salesPrice', changed, !rateEditable), gb.number('salesQty', changed), 'netAmount',
				gb.button('Remove', function (row) { rows.splice(rows.indexOf(row), 1); changed(); })]);
			document.getElementById('total').textContent = total.toFixed(2);
			showBalance();
		}

		function total() {
			return Number(document.getElementById('total').textContent);
		}

		function showBalance() {
			var tender = Number(bill.tenderCash.value);
			var cash = total() - Number(bill.cardPaidAmount.value);
			document.getElementById('balance').textContent = tender ? (tender - cash).toFixed(2) : '';
		}

		/* Traces the bill as it grows, so that a bill never saved shows in the failed bills. */
		function trace(billNumber, done) {
			gb.call('insertTempBillSequence', { tempBillingId: tempBillingId, billingTime: Date.now(), totalAmount: total(),
				userCode: bill.userCode.value, billNumber: billNumber,
				tempBillingDetails: billNumber ? [] : rows.map(function (row) {
					return { itemCode: row.salesItemCode, itemName: row.salesItemName, mrp: row.mrp, price: row.salesPrice,
						quantity: row.salesQty, amount: row.netAmount };
				}) }, done);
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

		function saveBill(print) {
			if (rows.length === 0) {
				gb.show('No items in the bill.');
				return;
			}
			var data = gb.values(bill);
			data.salesId = 0;
			data.salesTime = Date.now();
			data.salesAmount = total();
			data.saleItemsList = rows;
			if (data.billType === 'C') {
				data.cashPaidAmount = data.salesAmount - data.cardPaidAmount;
			} else {
				data.cashPaidAmount = 0;
				data.cardPaidAmount = 0;
			}
			gb.call('saveSalesBill', data, function (salesId) {
				document.getElementById('print').salesId.value = salesId;
				trace(String(salesId), function () {
					newBill();
					if (print) {
						printBill('Bill ' + salesId + ' saved. ');
					} else {
						gb.show('Bill ' + salesId + ' saved.');
					}
				});
			});
		}

		function printBill(saved) {
			var salesId = Number(document.getElementById('print').salesId.value);
			gb.call('printSalesBill', { salesId: salesId }, function () {
				gb.show((saved || '') + 'Bill ' + salesId + ' sent to the printer.');
			});
		}

		newBill();
	</script>
</body>
</html>
