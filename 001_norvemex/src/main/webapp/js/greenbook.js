/*
 * Shared by the pages under pages/ and admin/: calls the server's /websvc/ endpoints with JSON
 * (Accept: application/json) and shows the answer or the server's error text in the page's
 * element with id "message".
 */
var gb = {
	/**
	 * Calls /websvc/<path>: a POST of body as JSON when body is given, else a GET. done(answer)
	 * gets the parsed JSON answer, or null when the answer is empty. An answer that is not JSON is
	 * the server's error text: it is shown and done is not called, unless textAnswer is true (an
	 * endpoint that answers plain text), then done gets the text.
	 */
	call: function (path, body, done, textAnswer) {
		var xhr = new XMLHttpRequest();
		xhr.open(body === undefined || body === null ? 'GET' : 'POST', gb.context + '/websvc/' + path);
		xhr.setRequestHeader('Accept', 'application/json');
		xhr.setRequestHeader('Content-Type', 'application/json');
		xhr.onload = function () {
			var text = xhr.responseText;
			if (xhr.status !== 200) {
				gb.show('Error ' + xhr.status + ': ' + text);
				return;
			}
			var answer = null;
			if (text !== '') {
				try {
					answer = JSON.parse(text);
				} catch (e) {
					if (!textAnswer) {
						gb.show(text);
						return;
					}
					answer = text;
				}
			}
			if (done) {
				done(answer);
			}
		};
		xhr.onerror = function () {
			gb.show('The server could not be reached.');
		};
		gb.show('');
		xhr.send(body === undefined || body === null ? null : JSON.stringify(body));
	},

	show: function (text) {
		document.getElementById('message').textContent = text;
	},

	/** The named fields of a form as an object: numbers for type=number, booleans for checkboxes. */
	values: function (form) {
		var data = {};
		for (var i = 0; i < form.elements.length; i++) {
			var e = form.elements[i];
			if (!e.name) {
				continue;
			}
			if (e.type === 'checkbox') {
				data[e.name] = e.checked;
			} else if (e.type === 'number') {
				data[e.name] = e.value === '' ? 0 : Number(e.value);
			} else {
				data[e.name] = e.value;
			}
		}
		return data;
	},

	/** Sets the named fields of a form from the same-named properties of data. */
	fill: function (form, data) {
		for (var i = 0; i < form.elements.length; i++) {
			var e = form.elements[i];
			if (!e.name || !(e.name in data)) {
				continue;
			}
			if (e.type === 'checkbox') {
				e.checked = !!data[e.name];
			} else {
				e.value = data[e.name] === null ? '' : data[e.name];
			}
		}
	},

	/**
	 * Writes rows into the table's body, a row each, with the given properties as columns. A
	 * column may be a function(row) giving a DOM node (e.g. a button).
	 */
	table: function (table, rows, columns) {
		var body = table.tBodies[0] || table.appendChild(document.createElement('tbody'));
		body.innerHTML = '';
		(rows || []).forEach(function (row) {
			var tr = body.insertRow();
			columns.forEach(function (column) {
				var td = tr.insertCell();
				if (typeof column === 'function') {
					td.appendChild(column(row));
				} else {
					td.textContent = row[column] === null || row[column] === undefined ? '' : row[column];
				}
			});
		});
	},

	/**
	 * An editable number field on row[name], for a table column: a change is written back to the
	 * row and then changed(row) runs, when given.
	 */
	number: function (name, changed, readOnly) {
		return function (row) {
			var input = document.createElement('input');
			input.type = 'number';
			input.step = 'any';
			input.value = row[name];
			input.readOnly = !!readOnly;
			input.onchange = function () {
				row[name] = Number(input.value);
				if (changed) {
					changed(row);
				}
			};
			return input;
		};
	},

	/** A date as the server writes it (epoch millis, or null) in the form yyyy-MM-dd of a date field. */
	day: function (millis) {
		return millis === null ? '' : new Date(millis).toISOString().substring(0, 10);
	},

	/** A button that runs action(row) when clicked, for a table column. */
	button: function (label, action) {
		return function (row) {
			var b = document.createElement('button');
			b.type = 'button';
			b.textContent = label;
			b.onclick = function () {
				action(row);
			};
			return b;
		};
	}
};
gb.context = document.currentScript.getAttribute('data-context') || '';
