<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Barcode labels</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<div id="message"></div>

	<form id="find">
		Item code <input name="code" required>
		<button type="submit">Find</button>
	</form>

	<form id="item">
		<p>
			<input name="code" readonly size="10"> <input name="name" readonly size="30">
			MRP <input name="mrp" type="number" step="any" readonly>
			Selling price <input name="sellingPrice" type="number" step="any" readonly>
			<label><input name="selfPacking" type="checkbox"> Self packing</label>
		</p>
		<table id="units">
			<thead><tr><th>Quantity</th><th>Unit</th><th>Packets</th></tr></thead>
		</table>
		<p>
			Quantity <input id="quantity" type="number" step="any" size="6">
			Unit <input id="unit" size="4">
			<button type="button" id="addUnit">Add packing</button>
		</p>
		<button type="submit">Add to labels</button>
	</form>

	<h3>Labels</h3>
	<table id="labels">
		<thead><tr><th>Code</th><th>Name</th><th>Packings</th><th></th></tr></thead>
	</table>
	<button type="button" id="print">Print labels</button>

	<script>
		var find = document.getElementById('find');
		var item = document.getElementById('item');
		var current = null;
		var packingList = [];

		function showUnits() {
			gb.table(document.getElementById('units'), current ? current.packingUnits : [], ['quantity', 'unit',
				function (u) {
					var input = document.createElement('input');
					input.type = 'number';
					input.min = '0';
					input.value = u.packets;
					input.onchange = function () {
						u.packets = Number(input.value);
					};
					return input;
				}]);
		}

		function showLabels() {
			gb.table(document.getElementById('labels'), packingList, ['code', 'name',
				function (p) {
					return document.createTextNode(p.packingUnits.map(function (u) {
						return u.packets + ' x ' + u.quantity + ' ' + u.unit;
					}).join(', '));
				},
				gb.button('Remove', function (p) {
					packingList.splice(packingList.indexOf(p), 1);
					showLabels();
				})]);
		}

		function showItem(data) {
			current = data;
			current.packingUnits.forEach(function (u) {
				u.packets = 0;
			});
			gb.fill(item, current);
			showUnits();
		}

		find.onsubmit = function () {
			var filter = gb.values(find);
			gb.call('findPackingDetails', filter, function (packing) {
				if (packing) {
					showItem(packing);
					return;
				}
				gb.call('findItemDetails', filter, function (items) {
					if (!items || items.length === 0) {
						gb.show('Item not found.');
						return;
					}
					var i = items[0];
					showItem({ code: i.itemCode, name: i.itemName, mrp: i.mrp, sellingPrice: i.sellingPrice,
						barcode: i.barcode, selfPacking: false, packingUnits: [] });
				});
			});
			return false;
		};

		document.getElementById('addUnit').onclick = function () {
			var quantity = document.getElementById('quantity');
			var unit = document.getElementById('unit');
			if (!current || quantity.value === '' || unit.value === '') {
				return;
			}
			current.packingUnits.push({ quantity: Number(quantity.value), unit: unit.value, packets: 0 });
			quantity.value = '';
			unit.value = '';
			showUnits();
		};

		item.onsubmit = function () {
			if (!current) {
				return false;
			}
			current.selfPacking = item.selfPacking.checked;
			current.packingUnits = current.packingUnits.filter(function (u) {
				return u.packets > 0;
			});
			if (current.packingUnits.length > 0) {
				packingList.push(current);
			}
			current = null;
			item.reset();
			showUnits();
			showLabels();
			return false;
		};

		document.getElementById('print').onclick = function () {
			gb.call('printBarcodeLabels', { packingList: packingList }, function () {
				gb.show('Labels sent to the barcode printer.');
				packingList = [];
				showLabels();
			});
		};
	</script>
</body>
</html>
