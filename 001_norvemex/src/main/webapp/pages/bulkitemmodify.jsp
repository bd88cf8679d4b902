<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Bulk item modify</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Bulk item modify</h3>
	<div id="message"></div>
	<form id="filter" onsubmit="list(); return false;">
		Name starts with <input name="startString">
		<button>List</button>
	</form>
	<table id="items" border="1">
		<thead><tr><th></th><th>Code</th><th>Name</th><th>Barcode</th><th>MRP</th><th>Stock</th></tr></thead>
	</table>
	<form id="modify" onsubmit="return false;">
		<p>Tax % <input type="number" step="any" name="taxPercentage">
			<button type="button" onclick="modify('bulkModifyTaxPercentage', 'Tax changed')">Set tax</button></p>
		<p>Packing units <input id="packing" placeholder="e.g. 6 BOX, 12 PKT">
			<button type="button" onclick="modify('bulkModifyPackingDetails', 'Packing units set')">Set packing units</button></p>
		<p><button type="button" onclick="modify('bulkInactivateMasterItems', 'Inactivated')">Inactivate</button>
			<button type="button" onclick="confirm('Delete the picked items for good?') && modify('bulkDeleteMasterItems', 'Deleted')">Delete</button></p>
	</form>
	<script>
		function list(message) {
			gb.call('findItemsStartingWith', gb.values(document.getElementById('filter')), function (items) {
				gb.table(document.getElementById('items'), items, [function (row) {
					var box = document.createElement('input');
					box.type = 'checkbox';
					box.value = row.itemCode;
					return box;
				}, 'itemCode', 'itemName', 'barcode', 'mrp', 'stock']);
				gb.show(message || '');
			});
		}

		function modify(path, message) {
			var data = gb.values(document.getElementById('modify'));
			data.itemCodesToModify = Array.prototype.map.call(
				document.querySelectorAll('#items input:checked'), function (box) { return box.value; });
			if (data.itemCodesToModify.length === 0) {
				gb.show('Pick items first');
				return;
			}
			data.packingUnits = document.getElementById('packing').value.split(',').filter(function (p) {
				return p.trim() !== '';
			}).map(function (p) {
				var parts = p.trim().split(/\s+/);
				return {quantity: Number(parts[0]), unit: parts[1] || ''};
			});
			gb.call(path, data, function () {
				list(message);
			});
		}
	</script>
</body>
</html>
