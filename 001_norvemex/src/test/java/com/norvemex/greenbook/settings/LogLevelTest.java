/*
 * Checks the log level endpoints against log4j. An appender on the root logger, added before each
 * test and removed after it, records every event as its level and message. The level is set back
 * to INFO after each test.
 */
package com.norvemex.greenbook.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.norvemex.greenbook.WebLayerTestBase;
import com.norvemex.greenbook.websvc.endpoint.MasterController;

public class LogLevelTest extends WebLayerTestBase {

	private final List<String> lines = new ArrayList<>();
	private final AppenderSkeleton appender = new AppenderSkeleton() {
		@Override
		protected void append(LoggingEvent event) {
			// Level and rendered message joined by one space, the form the assertions compare.
			lines.add(event.getLevel() + " " + event.getRenderedMessage());
		}

		@Override
		public void close() {
		}

		@Override
		public boolean requiresLayout() {
			return false;
		}
	};

	@Before
	public void listen() {
		Logger.getRootLogger().addAppender(appender);
	}

	@After
	public void stopListening() throws Exception {
		// The tests change the server loggers' level, so INFO is restored for whatever runs next.
		Logger.getRootLogger().removeAppender(appender);
		get("/changeLogLevel?level=INFO");
	}

	@Test
	public void theChosenLevelReachesTheServersLoggers() throws Exception {
		assertEquals("[\"TRACE\",\"DEBUG\",\"INFO\",\"WARN\",\"ERROR\",\"FATAL\"]", get("/findAllLoggingLevels"));
		Logger logger = Logger.getLogger(MasterController.class.getName());
		assertEquals("", get("/changeLogLevel?level=WARN"));
		assertEquals(Level.WARN, logger.getLevel());
		assertTrue(logger.getAdditivity());
		// A name that is no level gives DEBUG.
		get("/changeLogLevel?level=LOUD");
		assertEquals(Level.DEBUG, logger.getLevel());
	}

	@Test
	public void theTestLinesFollowTheLevelSetOnTheMigrationPage() throws Exception {
		get("/changelog?level=WARN");
		// Cleared after the level change, so only /testlog's own lines count; at WARN only ERROR
		// and WARN are kept, in that order.
		lines.clear();
		get("/testlog");
		assertEquals(Arrays.asList("ERROR hello", "WARN hello"), lines);
	}

	@Test
	public void theRequestsHeadersAreLogged() throws Exception {
		get("/changeLogLevel?level=INFO");
		lines.clear();
		// The servlet path routes the request under /websvc; the header is logged at INFO with its
		// name and value.
		mvc.perform(MockMvcRequestBuilders.get("/websvc/test").servletPath("/websvc").header("User-Agent", "till 2"));
		assertTrue(lines.contains("INFO User-Agent ------------- till 2"));
	}
}
