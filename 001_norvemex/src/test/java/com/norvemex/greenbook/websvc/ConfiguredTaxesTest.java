/*
 * Saves three tax rates, reads them back as doubles, and checks that validation accepts a saved
 * rate and rejects an unsaved one.
 */
package com.norvemex.greenbook.websvc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.norvemex.greenbook.WebLayerTestBase;

public class ConfiguredTaxesTest extends WebLayerTestBase {

	@Test
	public void savedTaxesAreFoundAndValidated() throws Exception {
		assertEquals("", post("/saveConfiguredTaxes", "{\"taxPercentages\":[5,12,18]}"));
		assertEquals("[5.0,12.0,18.0]", get("/findConfiguredTaxes"));
		assertEquals("true", post("/validateTaxPercentage", "12"));
		assertEquals("false", post("/validateTaxPercentage", "7"));
	}
}
