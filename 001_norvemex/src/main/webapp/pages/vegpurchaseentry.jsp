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
	<form id="filter" onsubmit="list(); return false;">
		Name (* matches any text) <input name="name">
		<button>List</button>
	</form>
	<table id="items" border="1">
		<thead><tr><th>Code</th><th>Name</th><th>MRP</th><th>Selling price</th><th>Purchase price</th><th>Received quantity</th></tr></thead>
	</table>
	<button type="button" onclick="save()">Save</button>
	<script>
		var items = [];

		function input(field) {
			return gb.number(field, function (row) {
				row.changed = true;
			});
		}

		function list(message) {
			var filter = gb.values(document.getElementById('filter'));
			filter.avoidInactive = true;
			filter.orderBy = 'itemName';
			filter.ascending = true;
			gb.call('findAllItems', filter, function (answer) {
				items = answer;
				items.forEach(function (row) {
					row.stockQuantity = 0;
				});
				gb.table(document.getElementById('items'), items, ['itemCode', 'itemName', input('mrp'),
					input('sellingPrice'), input('purchasePrice'), input('stockQuantity')]);
				gb.show(message || items.length + ' items');
			});
		}

		function save() {
			var changed = items.filter(function (row) {
				return row.changed;
			}).map(function (row) {
				return {itemCode: row.itemCode, mrp: row.mrp, sellingPrice: row.sellingPrice,
					purchasePrice: row.purchasePrice, stockQuantity: row.stockQuantity};
			});
			gb.call('updateVegPrice', {items: changed}, function () {
				list(changed.length + ' items saved');
			});
		}
	</script>
</body>
</html>
