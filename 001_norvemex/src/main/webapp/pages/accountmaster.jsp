<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Accounts</title>
<script src="<%= request.getContextPath() %>/js/greenbook.js" data-context="<%= request.getContextPath() %>"></script>
</head>
<body>
	<div id="message"></div>
	<h3>Account</h3>
	<form id="account" onsubmit="saveAccount(); return false;">
		<p>
			<select name="operationFlag"><option value="I">New</option><option value="U">Modify</option></select>
			Code <input name="code" size="10" required>
			<button type="button" onclick="findAccount(this.form.code.value)">Find</button>
			Name <input name="name">
			Type <select name="type" class="types"></select>
			Active <select name="activeFlag"><option>Y</option><option>N</option></select>
		</p>
		<p>
			Address <input name="address">
			Place <input name="place">
			Phone <input name="phone">
			GST number <input name="gstNumber">
			<button>Save</button>
		</p>
	</form>
	<form id="lists" onsubmit="return false;">
		Type <select name="type" class="types"><option value="">(all)</option></select>
		<button type="button" onclick="listAccounts()">List</button>
		Name starts with <input name="startString">
		<select name="which">
			<option value="findAccountsStartingWith">accounts</option>
			<option value="findCustomersStartingWith">customers</option>
			<option value="findDistributorsStartingWith">distributors</option>
		</select>
		<button type="button" onclick="startingWith()">Look up</button>
	</form>
	<table id="accounts">
		<thead><tr><th>Code</th><th>Name</th><th>Type</th><th>Phone</th><th>Active</th><th></th></tr></thead>
		<tbody></tbody>
	</table>

	<h3>Payment</h3>
	<form id="payment" onsubmit="savePayment(); return false;">
		<p>
			Account code <input name="accountCode" size="10">
			Date <input type="date" name="txnDate">
			Mode <select name="paymentType" class="modes"></select>
			Amount <input type="number" step="0.01" name="amount">
			Remarks <input name="remarks">
		</p>
		<p>
			Cheque number <input name="chequeNumber" size="10">
			Cheque date <input type="date" name="chequeDate">
			Bank <select name="bank" class="banks"></select>
		</p>
		<p>
			Paid transactions (ids, comma separated) <input name="transactionReferences">
			<button>Save payment</button>
		</p>
	</form>

	<h3>Receipt</h3>
	<form id="receipt" onsubmit="saveReceipt(); return false;">
		Account code <input name="accountCode" size="10">
		Date <input type="date" name="txnDate">
		Mode <select name="paymentType" class="modes"></select>
		Amount <input type="number" step="0.01" name="amount">
		Remarks <input name="remarks">
		<button>Save receipt</button>
	</form>

	<h3>Transactions</h3>
	<form id="txns" onsubmit="showTxns(); return false;">
		Transaction ids (comma separated) <input name="ids"> <button>Show</button>
	</form>
	<table id="transactions">
		<thead><tr><th>Id</th><th>Account</th><th>Date</th><th>Type</th><th>Detail</th><th>Debit</th><th>Credit</th><th>Paid</th><th>Cheque</th><th></th></tr></thead>
		<tbody></tbody>
	</table>
	<form id="cheque" onsubmit="findCheque(); return false;">
		Cheque id <input type="number" name="id"> <button>Find cheque</button>
	</form>
	<table id="cheques">
		<thead><tr><th>Number</th><th>Date</th><th>Bank</th><th>Amount</th><th>Status</th></tr></thead>
		<tbody></tbody>
	</table>
	<script>
		var account = document.getElementById('account');

		function options(path, selector) {
			gb.call(path, {}, function (list) {
				document.querySelectorAll(selector).forEach(function (select) {
					list.forEach(function (value) {
						select.add(new Option(value, value));
					});
				});
			});
		}

		function showAccount(a) {
			if (a === null) {
				gb.show('Account not found.');
				return;
			}
			gb.fill(account, a);
			account.operationFlag.value = 'U';
		}

		function findAccount(code) {
			gb.call('findAccountDetails', { code: code }, showAccount);
		}

		function saveAccount() {
			gb.call('saveAccountMaster', gb.values(account), function (a) {
				showAccount(a);
				gb.show(a === null ? 'The account was not saved.' : 'Account ' + a.code + ' saved.');
			});
		}

		function showAccounts(list) {
			gb.table(document.getElementById('accounts'), list, ['code', 'name', 'type', 'phone', 'activeFlag', gb.button('Open', function (a) {
				findAccount(a.code);
			})]);
		}

		function listAccounts() {
			gb.call('findAccountList', { type: document.getElementById('lists').type.value || null }, showAccounts);
		}

		function startingWith() {
			var f = document.getElementById('lists');
			gb.call(f.which.value, { startString: f.startString.value }, showAccounts);
		}

		function ids(text) {
			return text.split(',').filter(function (id) {
				return id.trim() !== '';
			}).map(Number);
		}

		function savePayment() {
			var p = gb.values(document.getElementById('payment'));
			var data = { accountCode: p.accountCode, txnDate: p.txnDate, paymentType: p.paymentType, amount: p.amount, remarks: p.remarks,
				transactionReferences: ids(p.transactionReferences) };
			if (p.paymentType === 'CHEQUE') {
				data.cheque = { chequeNumber: p.chequeNumber, chequeDate: p.chequeDate || null, bank: p.bank, amount: p.amount, txnDate: p.txnDate };
			}
			gb.call('savePayment', data, function () {
				gb.show('Payment saved.');
			});
		}

		function saveReceipt() {
			gb.call('saveReceipt', gb.values(document.getElementById('receipt')), function () {
				gb.show('Receipt saved.');
			});
		}

		function showTxns(text) {
			var rows = [];
			ids(document.getElementById('txns').ids.value).forEach(function (id) {
				// The endpoint reads the ids as plain text, so each id goes as a bare JSON number.
				gb.call('findAccountTxnsById', id, function (list) {
					rows = rows.concat(list);
					gb.table(document.getElementById('transactions'), rows, ['id', 'name', 'txnDateDisplay', 'txnTypeDisplay', 'txnDetail',
						'debitAmountDisplay', 'creditAmountDisplay', 'paid', 'chequeDetailId', gb.button('Cancel', cancelTxn)]);
					gb.show(text || '');
				});
			});
		}

		function cancelTxn(t) {
			gb.call('cancelAccountTransaction', { id: t.id }, function () {
				showTxns('Transaction ' + t.id + ' cancelled.');
			});
		}

		function findCheque() {
			gb.call('findChequeDetails', gb.values(document.getElementById('cheque')), function (c) {
				c.chequeDate = gb.day(c.chequeDate);
				gb.table(document.getElementById('cheques'), [c], ['chequeNumber', 'chequeDate', 'bank', 'amount', 'status']);
			});
		}

		options('fetchAccountTypes', '.types');
		options('fetchPaymentModes', '.modes');
		options('fetchBanks', '.banks');
		document.querySelectorAll('input[name=txnDate]').forEach(function (input) {
			input.value = new Date().toLocaleDateString('en-CA');
		});
	</script>
</body>
</html>
