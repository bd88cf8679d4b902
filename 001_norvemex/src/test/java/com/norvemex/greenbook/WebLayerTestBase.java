package com.norvemex.greenbook;

import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Loads the project's own Spring configuration (root context and the dispatcher's) against the
 * database that setup.sh prepares, and calls the REST endpoints through the web layer.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/dispatcher-servlet.xml") })
public abstract class WebLayerTestBase {

	protected static final ObjectMapper JSON = new ObjectMapper();

	@Autowired
	protected WebApplicationContext context;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/** A code no earlier run has used, e.g. "T3F9A1C", for rows a test creates. */
	protected static String unique(String prefix) {
		return (prefix + UUID.randomUUID().toString().replace("-", "")).substring(0, prefix.length() + 6)
				.toUpperCase();
	}

	/** POSTs the body as JSON (Accept: application/json) and returns the answer's text. */
	protected String post(String path, Object body) throws Exception {
		String json = body instanceof String ? (String) body : JSON.writeValueAsString(body);
		return mvc.perform(MockMvcRequestBuilders.post("/websvc" + path).servletPath("/websvc").contentType(MediaType.APPLICATION_JSON)
				.accept(MediaType.APPLICATION_JSON).content(json)).andReturn().getResponse().getContentAsString();
	}

	protected String get(String path) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.get("/websvc" + path).servletPath("/websvc").accept(MediaType.APPLICATION_JSON)).andReturn().getResponse()
				.getContentAsString();
	}

	/** Plain SQL on the project's data source, for rows no endpoint writes or shows. */
	protected JdbcTemplate jdbc() {
		return new JdbcTemplate(context.getBean(DataSource.class));
	}

	protected static JsonNode json(String text) throws Exception {
		return JSON.readTree(text);
	}
}
