<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Item master</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Item master</h3>
	<div id="message"></div>
	<form id="find" onsubmit="findItem(); return false;">
		Code or barcode <input name="code" required>
		<button>Find</button>
		<button type="button" onclick="newItem()">New (next code)</button>
	</form>
	<table id="matches"></table>
	<form id="item" onsubmit="saveItem(); return false;">
		<input type="hidden" name="operationFlag" value="I">
		<input type="hidden" name="userCode" value="<%= session.getAttribute("userCode") == null ? "" : session.getAttribute("userCode") %>">
		<table>
			<tr><td>Item code</td><td><input name="itemCode" required></td></tr>
			<tr><td>Name</td><td><input name="itemName" required></td></tr>
			<tr><td>Barcode</td><td><input name="barcode"> <label><input type="checkbox" name="barcoded"> Barcoded</label></td></tr>
			<tr><td>HSN code</td><td><input name="hsncode"></td></tr>
			<tr><td>MRP</td><td><input type="number" step="any" name="mrp"></td></tr>
			<tr><td>Selling price</td><td><input type="number" step="any" name="sellingPrice"></td></tr>
			<tr><td>Selling price %</td><td><input type="number" step="any" name="sellingPricePercentage"></td></tr>
			<tr><td>Purchase price</td><td><input type="number" step="any" name="purchasePrice"></td></tr>
			<tr><td>Tax %</td><td><input type="number" step="any" name="taxPercentage"></td></tr>
			<tr><td>Cess %</td><td><input type="number" step="any" name="cessPercentage"></td></tr>
			<tr><td>Unit</td><td><input name="unit"></td></tr>
			<tr><td>Distributor code</td><td><input name="distributorCode"></td></tr>
			<tr><td>Remarks</td><td><input name="remarks"></td></tr>
			<tr><td>Stock</td><td><input type="number" name="stockQuantity" readonly></td></tr>
			<tr><td>Active</td><td><input name="activeFlag" readonly></td></tr>
			<tr><td>Packing units</td><td><input id="packing" placeholder="e.g. 6 BOX, 12 PKT"></td></tr>
		</table>
		<div id="special"></div>
		<button>Save</button>
		<button type="button" onclick="copyItem()">Copy</button>
		<button type="button" onclick="deleteItem()">Delete</button>
	</form>
	<h4>Stock correction</h4>
	<form id="stock" onsubmit="return false;">
		Quantity <input type="number" step="any" name="stock">
		<button type="button" onclick="changeStock('addToStockValue')">Add</button>
		<button type="button" onclick="changeStock('reduceFromStockValue')">Reduce</button>
		<button type="button" onclick="changeStock('resetStockWithValue')">Reset to value</button>
		<button type="button" onclick="changeStockByCode('resetStockToZero')">Reset to zero</button>
		<button type="button" onclick="changeStockByCode('recalculateStock')">Recalculate</button>
	</form>
	<script>
		var item = document.getElementById('item');

		function findItem(message) {
			gb.call('findItemDetails', gb.values(document.getElementById('find')), function (items) {
				gb.table(document.getElementById('matches'), [], []);
				if (!items || items.length === 0) {
					gb.show('Not found');
				} else if (items.length === 1) {
					showItem(items[0], message);
				} else {
					gb.table(document.getElementById('matches'), items, ['itemCode', 'itemName', 'barcode', 'mrp',
						gb.button('Pick', function (row) { reload(row.itemCode); })]);
				}
			});
		}

		function reload(code, message) {
			document.getElementById('find').code.value = code;
			findItem(message);
		}

		function showItem(data, message) {
			delete data.userCode; // the page's user stays, not the item's
			item.reset();
			gb.fill(item, data);
			item.operationFlag.value = 'U';
			document.getElementById('special').textContent = data.defaultSpecialPrice || data.specialPriceOnMinQty
				? 'Special price ' + data.defaultSpecialPrice + ', ' + data.specialPriceOnMinQty + ' from quantity '
					+ data.minQty4SpecialPrice : '';
			document.getElementById('packing').value = '';
			gb.call('findPackingDetails', {code: data.itemCode}, function (pack) {
				document.getElementById('packing').value = pack ? pack.packingUnits.map(function (u) {
					return u.quantity + ' ' + u.unit;
				}).join(', ') : '';
				gb.show(message || '');
			});
		}

		function newItem() {
			gb.call('findNextItemCode', null, function (code) {
				item.reset();
				document.getElementById('special').textContent = '';
				item.itemCode.value = code;
				item.operationFlag.value = 'I';
			}, true);
		}

		function itemData() {
			var data = gb.values(item);
			data.barcode = data.barcode || null;
			data.distributorCode = data.distributorCode || null;
			data.packingUnits = document.getElementById('packing').value.split(',').filter(function (p) {
				return p.trim() !== '';
			}).map(function (p) {
				var parts = p.trim().split(/\s+/);
				return {quantity: Number(parts[0]), unit: parts[1] || ''};
			});
			return data;
		}

		function saveItem() {
			gb.call('saveItemMaster', itemData(), function () {
				reload(item.itemCode.value, 'Saved');
			});
		}

		function copyItem() {
			gb.call('copyItemMaster', itemData(), function (copy) {
				reload(copy.itemCode, 'Copied as ' + copy.itemCode);
			});
		}

		function deleteItem() {
			gb.call('deleteItemMaster', {itemCode: item.itemCode.value, userCode: item.userCode.value}, function () {
				reload(item.itemCode.value, 'Deleted');
			});
		}

		function changeStock(path) {
			var data = gb.values(document.getElementById('stock'));
			data.itemCode = item.itemCode.value;
			gb.call(path, data, function () {
				reload(data.itemCode);
			});
		}

		function changeStockByCode(path) {
			var code = item.itemCode.value;
			gb.call(path, {code: code}, function () {
				reload(code);
			});
		}
	</script>
</body>
</html>
