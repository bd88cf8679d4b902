package com.norvemex.greenbook.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

import com.norvemex.greenbook.WebLayerTestBase;
import com.norvemex.greenbook.websvc.endpoint.MasterController;

public class LogLevelTest extends WebLayerTestBase {

	@Test
	public void theChosenLevelReachesTheServersLoggers() throws Exception {
		Logger logger = Logger.getLogger(MasterController.class.getName());
		assertEquals("", get("/changeLogLevel?level=WARN"));
		assertEquals(Level.WARN, logger.getLevel());
		assertTrue(logger.getAdditivity());
		// A name that is no level gives DEBUG.
		get("/changeLogLevel?level=LOUD");
		assertEquals(Level.DEBUG, logger.getLevel());
		get("/changeLogLevel?level=INFO");
		assertEquals(Level.INFO, logger.getLevel());
	}
}
