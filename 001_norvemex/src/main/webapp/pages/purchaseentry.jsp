<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Purchase entry</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Purchase entry</h3>
	<div id="message"></div>
	<form id="open" onsubmit="openBill(); return false;">
		Bill id <input type="number" name="purchaseId"> <button>Open</button>
	</form>
	<form id="distributorSearch" onsubmit="findDistributors(); return false;">
		Distributor name starts with <input name="startString"> <button>Look up</button>
	</form>
	<table id="distributors"><tbody></tbody></table>
	<form id="bill" onsubmit="return false;">
		<p>
			<input type="hidden" name="purchaseId" value="0">
			Distributor code <input name="distributorCode" onchange="findDistributor()">
			Name <input name="distributorName">
			GST number <input name="gstNumber">
		</p>
		<p>
			Invoice number <input name="invoiceNumber">
			Invoice date <input type="date" name="invoiceDate">
			Invoice amount <input type="number" step="0.01" name="invoiceAmount">
			Purchase date <input type="date" name="purchaseDate">
			<button type="button" onclick="findInvoice()">Find invoice</button>
		</p>
	</form>
	<div id="lines"></div>
	<template id="line">
		<form onsubmit="return false;">
			<input type="hidden" name="purchaseItemId" value="0">
			Item code <input name="itemCode" size="10" onchange="findItem(this.form)">
			Name <input name="itemName">
			Quantity <input type="number" step="any" name="quantity" style="width: 5em">
			MRP <input type="number" step="0.01" name="mrp" style="width: 6em">
			Purchase price <input type="number" step="0.01" name="purchasePrice" style="width: 6em">
			Selling price <input type="number" step="0.01" name="sellingPrice" style="width: 6em">
			Tax % <input type="number" step="any" name="taxPercentage" style="width: 4em">
			HSN <input name="hsncode" size="8">
		</form>
	</template>
	<p>
		<button type="button" onclick="addLine()">Add line</button>
		<button type="button" onclick="save('savePurchaseBillOnly')">Save only</button>
		<button type="button" onclick="save('savePurchaseBillAndRate')">Save with rates</button>
		<button type="button" onclick="location.reload()">New bill</button>
	</p>
	<script>
		var bill = document.getElementById('bill');

		function addLine(data) {
			var form = document.getElementById('line').content.firstElementChild.cloneNode(true);
			document.getElementById('lines').appendChild(form);
			if (data) {
				gb.fill(form, data);
			}
		}

		function findDistributors() {
			gb.call('findDistributorsStartingWith', gb.values(document.getElementById('distributorSearch')), function (list) {
				gb.table(document.getElementById('distributors'), list, ['code', 'name', 'phone', gb.button('Pick', function (d) {
					bill.distributorCode.value = d.code;
					findDistributor();
				})]);
			});
		}

		function findDistributor() {
			gb.call('findDistributorDetails', { code: bill.distributorCode.value }, function (d) {
				if (d === null) {
					gb.show('No distributor with this code.');
					return;
				}
				bill.distributorCode.value = d.code;
				bill.distributorName.value = d.name;
				bill.gstNumber.value = d.gstNumber || '';
			});
		}

		function findItem(line) {
			gb.call('findItemDetails', { code: line.itemCode.value }, function (list) {
				if (!list || list.length === 0) {
					gb.show('No item with this code.');
					return;
				}
				gb.fill(line, list[0]);
			});
		}

		function showBill(b, text) {
			if (b === null) {
				gb.show('Purchase bill not found.');
				return;
			}
			b.invoiceDate = gb.day(b.invoiceDate);
			b.purchaseDate = gb.day(b.purchaseDate);
			gb.fill(bill, b);
			document.getElementById('lines').innerHTML = '';
			b.purchaseItemsList.forEach(addLine);
			gb.show(text || 'Purchase bill ' + b.purchaseId);
		}

		function openBill() {
			gb.call('findPurchaseBillDetails', gb.values(document.getElementById('open')), function (b) {
				showBill(b);
			});
		}

		function findInvoice() {
			var b = gb.values(bill);
			gb.call('findInvoiceBill', { invoiceNumber: b.invoiceNumber, distributorCode: b.distributorCode, invoiceDate: b.invoiceDate || null }, function (found) {
				showBill(found);
			});
		}

		function save(path) {
			var b = gb.values(bill);
			b.purchaseItemsList = [];
			document.querySelectorAll('#lines form').forEach(function (line) {
				var l = gb.values(line);
				if (l.itemCode) {
					// An HSN code left empty goes as null, so that the HSN page suggests one.
					l.hsncode = l.hsncode || null;
					b.purchaseItemsList.push(l);
				}
			});
			gb.call(path, b, function (id) {
				gb.call('findPurchaseBillDetails', { purchaseId: id }, function (saved) {
					showBill(saved, 'Saved as purchase bill ' + id + '.');
				});
			});
		}

		bill.invoiceDate.value = bill.purchaseDate.value = new Date().toLocaleDateString('en-CA');
		addLine();
		addLine();
	</script>
</body>
</html>
