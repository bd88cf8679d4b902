<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>Settings</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<div id="message"></div>

	<h3>Taxes</h3>
	<form id="taxes">
		Tax percentages (comma separated) <input name="taxPercentages" size="30">
		<button type="submit">Save</button>
	</form>
	<form id="validate">
		Tax percentage <input name="taxPercentage" type="number" step="any" required>
		<button type="submit">Check</button> <span id="valid"></span>
	</form>

	<h3>Logging</h3>
	<form id="logging">
		Level <select name="level"></select>
		<button type="submit">Change</button>
		<button type="button" id="testlog">Write test lines</button>
	</form>

	<script>
		var taxes = document.getElementById('taxes');
		var validate = document.getElementById('validate');
		var logging = document.getElementById('logging');

		function findTaxes() {
			gb.call('findConfiguredTaxes', null, function (list) {
				taxes.taxPercentages.value = (list || []).join(', ');
			});
		}

		taxes.onsubmit = function () {
			var list = taxes.taxPercentages.value.split(',').filter(function (s) {
				return s.trim() !== '';
			}).map(Number);
			gb.call('saveConfiguredTaxes', { taxPercentages: list }, function () {
				findTaxes();
				gb.show('Taxes saved.');
			});
			return false;
		};

		validate.onsubmit = function () {
			gb.call('validateTaxPercentage', gb.values(validate).taxPercentage, function (valid) {
				document.getElementById('valid').textContent = valid ? 'configured' : 'not configured';
			});
			return false;
		};

		logging.onsubmit = function () {
			var level = logging.level.value;
			gb.call('changeLogLevel?level=' + encodeURIComponent(level), null, function () {
				gb.show('Log level changed to ' + level + '.');
			});
			return false;
		};

		document.getElementById('testlog').onclick = function () {
			gb.call('testlog', null, function () {
				gb.show('Test lines written to the server log.');
			});
		};

		gb.call('findAllLoggingLevels', null, function (levels) {
			(levels || []).forEach(function (level) {
				logging.level.add(new Option(level, level));
			});
		});
		findTaxes();
	</script>
</body>
</html>
