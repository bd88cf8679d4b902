<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Bill print layout</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<h3>Bill print layout</h3>
	<div id="message"></div>
	<p>A row prints its label as text, or with "Expression" the value of the named method of the bill (header,
		saleSummary, footer), of each item (items) or of each tax row (taxdata). Left and top are in quarter points.</p>
	<table id="layout" border="1">
		<thead><tr><th>Type</th><th>Label</th><th>Expression</th><th>Font size</th><th>Left</th><th>Top</th><th>Right-align</th><th></th></tr></thead>
	</table>
	<datalist id="bill"></datalist>
	<datalist id="item"></datalist>
	<datalist id="tax"></datalist>
	<button type="button" onclick="addRow()">Add row</button>
	<button type="button" onclick="saveLayout()">Save</button>
	<script>
		var types = ['header', 'items', 'saleSummary', 'taxdata', 'footer'];
		var lists = { header: 'bill', items: 'item', saleSummary: 'bill', taxdata: 'tax', footer: 'bill' };
		var rows = [];

		function field(name, type) {
			return function (row) {
				var input = document.createElement('input');
				input.type = type;
				if (type === 'checkbox') {
					input.checked = row[name];
				} else {
					input.value = row[name];
				}
				if (name === 'label') {
					input.setAttribute('list', lists[row.type]);
				}
				input.onchange = function () {
					row[name] = type === 'checkbox' ? input.checked : type === 'number' ? Number(input.value) : input.value;
				};
				return input;
			};
		}

		function typeField(row) {
			var select = document.createElement('select');
			types.forEach(function (t) {
				select.add(new Option(t, t));
			});
			select.value = row.type;
			select.onchange = function () {
				row.type = select.value;
				showRows();
			};
			return select;
		}

		function showRows() {
			gb.table(document.getElementById('layout'), rows, [typeField, field('label', 'text'),
				field('expressionFlag', 'checkbox'), field('fontSize', 'number'), field('left', 'number'),
				field('top', 'number'), field('rightAlignFlag', 'checkbox'),
				gb.button('Remove', function (row) { rows.splice(rows.indexOf(row), 1); showRows(); })]);
		}

		function addRow() {
			rows.push({ type: 'header', label: '', expressionFlag: false, fontSize: 8, left: 0, top: 0, rightAlignFlag: false });
			showRows();
		}

		function findLayout() {
			gb.call('findSalesBillPrintConfig', {}, function (data) {
				rows = data.billPrintConigData;
				showRows();
			});
		}

		function saveLayout() {
			gb.call('saveSalesBillPrintConfig', { billPrintConigData: rows }, function () {
				gb.show('Layout saved.');
			});
		}

		/* The expression names come in three parts, split by a row of "=": bill, item and tax methods. */
		gb.call('getSalesBillExpressions', {}, function (names) {
			var list = document.getElementById('bill');
			names.forEach(function (name) {
				if (name.charAt(0) === '=') {
					list = list.id === 'bill' ? document.getElementById('item') : document.getElementById('tax');
				} else {
					list.appendChild(new Option(name));
				}
			});
		});
		findLayout();
	</script>
</body>
</html>
