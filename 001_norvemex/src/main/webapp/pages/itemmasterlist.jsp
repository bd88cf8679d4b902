<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Item list</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Item list</h3>
	<div id="message"></div>
	<form id="filter" onsubmit="list(); return false;">
		<table>
			<tr><td>Code</td><td><input name="code"></td><td>Name</td><td><input name="name"></td></tr>
			<tr><td>Name starts with</td><td><input name="startString"></td><td>Name contains</td><td><input name="subString"></td></tr>
			<tr><td>Barcode</td><td><input name="barcode"></td><td>Supplier</td><td><input name="supplier"></td></tr>
			<tr><td>MRP from</td><td><input name="mrpFrom"></td><td>to</td><td><input name="mrpTo"></td></tr>
			<tr><td>Selling price from</td><td><input name="sellingPriceFrom"></td><td>to</td><td><input name="sellingPriceTo"></td></tr>
			<tr><td>Purchase price from</td><td><input name="purchasePriceFrom"></td><td>to</td><td><input name="purchasePriceTo"></td></tr>
			<tr><td>Stock from</td><td><input name="stockFrom"></td><td>to</td><td><input name="stockTo"></td></tr>
			<tr><td>Tax %</td><td><input name="taxPercentage"></td><td></td><td></td></tr>
			<tr><td>Order by</td><td><select name="orderBy">
				<option value="">(none)</option>
				<option value="itemCode">Code</option>
				<option value="itemName">Name</option>
				<option value="barcode">Barcode</option>
				<option value="mrp">MRP</option>
				<option value="sellingPrice">Selling price</option>
				<option value="purchasePrice">Purchase price</option>
				<option value="stockQuantity">Stock</option>
				<option value="taxPercentage">Tax %</option>
			</select> <label><input type="checkbox" name="ascending" checked> Ascending</label></td>
			<td colspan="2"><label><input type="checkbox" name="avoidInactive"> Active only</label>
				<label><input type="checkbox" name="avoidBarcoded"> Barcoded only</label></td></tr>
		</table>
		<p>* matches any text in code, name, barcode and supplier; a blank (space) barcode or supplier finds items without one.</p>
		<button>List</button>
	</form>
	<table id="items" border="1">
		<thead><tr><th>Code</th><th>Name</th><th>Barcode</th><th>MRP</th><th>Selling price</th><th>Purchase price</th><th>Tax %</th><th>Stock</th><th>Supplier</th><th>Active</th></tr></thead>
	</table>
	<script>
		function list() {
			gb.call('findAllItems', gb.values(document.getElementById('filter')), function (items) {
				gb.table(document.getElementById('items'), items, ['itemCode', 'itemName', 'barcode', 'mrp', 'sellingPrice',
					'purchasePrice', 'taxPercentage', 'stockQuantity', 'distributorCode', 'activeFlag']);
				gb.show(items.length + ' items');
			});
		}
	</script>
</body>
</html>
