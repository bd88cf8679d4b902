<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Data migration</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<div id="message"></div>
	<p>Each step reads a DBF file of the old shop system; give the file's full path on the server.</p>

	<h3>Items</h3>
	<form id="items">
		STOCK.DAT <input name="filePath" size="50" required>
		<button type="button" data-path="migrateSowareMasterItems">Migrate all items</button>
		<button type="button" data-path="migrateNewlyAddedSowareItems">Migrate new items</button>
		<button type="button" id="compare">Compare for changes</button>
	</form>
	<table id="changes">
		<thead><tr><th>Code</th><th>Name (here / old)</th><th>Barcode</th><th>MRP</th><th>Purchase price</th>
			<th>Selling price</th><th>Tax %</th><th>Supplier</th></tr></thead>
	</table>
	<form id="deleteItem">
		Migrated item code <input name="code" required>
		<button type="submit">Delete item</button>
		<button type="button" id="deleteAll">Delete all migrated items</button>
	</form>

	<h3>Purchases</h3>
	<form>
		PURCHASE.DAT <input name="filePath" size="50" required>
		<button type="button" data-path="migrateAllPurchaseBills">Migrate purchase bills</button>
	</form>
	<form>
		PITEM.DAT <input name="filePath" size="50" required>
		<button type="button" data-path="migrateAllPurchaseBillItems">Migrate purchase items</button>
	</form>

	<h3>Sales</h3>
	<form>
		SALES.DAT <input name="filePath" size="50" required>
		From <input name="dateFrom" type="date" required> To <input name="dateTo" type="date" required>
		<button type="button" data-path="migrateSalesBills">Migrate sales bills</button>
	</form>
	<form>
		SITEM.DAT <input name="filePath" size="50" required>
		From <input name="dateFrom" type="date" required> To <input name="dateTo" type="date" required>
		<button type="button" data-path="migrateSalesBillItems">Migrate sales items</button>
	</form>
	<p><a href="../views/migrationsales.jsf" target="_top">Sales items without a bill</a></p>

	<h3>Accounts</h3>
	<form>
		ACC_MAS.DAT <input name="filePath" size="50" required>
		<button type="button" data-path="migrateAllAccountHeads">Migrate account heads</button>
	</form>
	<form>
		ACC_TRAN.DAT <input name="filePath" size="50" required>
		<button type="button" data-path="migrateSowareAccountTransactions">Migrate account transactions</button>
		(reads ACC_MAS.DAT beside it)
	</form>

	<h3>Old system (D:/SOWARE/12-13/1/)</h3>
	<form id="purchase">
		Purchase bill number <input name="billNumber" type="number" required>
		<button type="submit">Show</button>
		<button type="button" id="stock">Show all items</button>
	</form>
	<pre id="purchaseBill"></pre>
	<table id="stockItems">
		<thead><tr><th>Code</th><th>Name</th><th>MRP</th><th>Purchase price</th><th>Price</th><th>Stock</th>
			<th>Unit</th><th>Supplier</th><th>Barcode</th><th>Tax %</th></tr></thead>
	</table>

	<h3>SQL</h3>
	<form id="query">
		<textarea name="query" rows="3" cols="80" required></textarea>
		<button type="submit">Execute</button>
	</form>
	<p><button type="button" id="logging">Switch migration output on/off</button></p>

	<script>
		function done(text) {
			return function () {
				gb.show(text);
			};
		}

		Array.prototype.forEach.call(document.querySelectorAll('button[data-path]'), function (button) {
			button.onclick = function () {
				var form = button.form;
				if (!form.reportValidity()) {
					return;
				}
				gb.show('Working ...');
				gb.call(button.dataset.path, gb.values(form), done(button.textContent + ': done.'));
			};
		});

		var items = document.getElementById('items');
		document.getElementById('compare').onclick = function () {
			if (!items.reportValidity()) {
				return;
			}
			gb.call('compareItems4Change', gb.values(items), function (pairs) {
				function both(property) {
					return function (pair) {
						return document.createTextNode([pair[0][property], pair[1][property]].map(function (v) {
							return v === null ? '' : v;
						}).join(' / '));
					};
				}
				gb.table(document.getElementById('changes'), pairs, [function (pair) {
					return document.createTextNode(pair[1].itemCode);
				}, both('itemName'), both('barcode'), both('mrp'), both('purchasePrice'), both('sellingPrice'),
					both('taxPercentage'), both('distributorCode')]);
				gb.show(pairs.length + ' items differ.');
			});
		};

		var deleteItem = document.getElementById('deleteItem');
		deleteItem.onsubmit = function () {
			gb.call('forceDeleteSowareSourcedItem', { code: deleteItem.code.value, source: 'MIG' }, done('Item deleted.'));
			return false;
		};
		document.getElementById('deleteAll').onclick = function () {
			if (confirm('Delete every item that came from the old system?')) {
				gb.call('deleteSowareSourcedMasterItems', {}, done('Migrated items deleted.'));
			}
		};

		var purchase = document.getElementById('purchase');
		purchase.onsubmit = function () {
			gb.call('findPurchaseBillDetailsSoware', gb.values(purchase), function (bill) {
				document.getElementById('purchaseBill').textContent = bill ? JSON.stringify(bill, null, 2) : 'Not found.';
			});
			return false;
		};
		document.getElementById('stock').onclick = function () {
			gb.call('findAllItemsSlimDataSoware', null, function (answer) {
				var list = answer.data || [];
				gb.table(document.getElementById('stockItems'), list, ['code', 'name', 'mrp', 'purchasePrice', 'price1',
					'stock', 'unit', 'supplierCode', 'barcode', 'taxPercentage']);
				gb.show(list.length + ' items.');
			});
		};

		// The endpoint takes the query as plain text, not as a JSON string.
		var query = document.getElementById('query');
		query.onsubmit = function () {
			var xhr = new XMLHttpRequest();
			xhr.open('POST', gb.context + '/websvc/executeCustomQuery');
			xhr.setRequestHeader('Accept', 'application/json');
			xhr.setRequestHeader('Content-Type', 'application/json');
			xhr.onload = function () {
				gb.show(xhr.status !== 200 ? 'Error ' + xhr.status + ': ' + xhr.responseText : xhr.responseText || 'Query executed.');
			};
			xhr.send(query.query.value);
			return false;
		};

		document.getElementById('logging').onclick = function () {
			gb.call('toggleMigrationLogging', null, done('Migration output switched.'));
		};
	</script>
</body>
</html>
