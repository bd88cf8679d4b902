<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Vegetable prices</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Vegetable prices</h3>
	<div id="message"></div>
	<form id="filter" onsubmit="search(); return false;">
		Name starts with <input name="startString" required>
		<button>Search</button>
	</form>
	<table id="found"></table>
	<table id="items" border="1">
		<thead><tr><th>Code</th><th>Name</th><th>MRP</th><th>Selling price</th><th>Purchase price</th><th>Received quantity</th><th></th></tr></thead>
	</table>
	<button type="button" onclick="save()">Save</button>
	<script>
		var items = [];

		function show() {
			gb.table(document.getElementById('items'), items, ['itemCode', 'itemName', gb.number('mrp'), gb.number('sellingPrice'),
				gb.number('purchasePrice'), gb.number('stockQuantity'), gb.button('Remove', function (row) {
					items.splice(items.indexOf(row), 1);
					show();
				})]);
		}

		function search() {
			var filter = gb.values(document.getElementById('filter'));
			filter.avoidInactive = true;
			gb.call('findItemsStartingWith', filter, function (found) {
				gb.table(document.getElementById('found'), found, ['itemCode', 'itemName', 'mrp', gb.button('Add', pick)]);
			});
		}

		function pick(slim) {
			gb.call('findItemDetails', {code: slim.itemCode}, function (answer) {
				answer.filter(function (row) {
					return row.itemCode === slim.itemCode;
				}).forEach(function (row) {
					row.stockQuantity = 0;
					items.push(row);
				});
				show();
			});
		}

		function save() {
			var list = items.map(function (row) {
				return {itemCode: row.itemCode, mrp: row.mrp, sellingPrice: row.sellingPrice,
					purchasePrice: row.purchasePrice, stockQuantity: row.stockQuantity};
			});
			gb.call('updateVegPrice', {items: list}, function () {
				items = [];
				show();
				gb.show(list.length + ' items saved');
			});
		}
	</script>
</body>
</html>
