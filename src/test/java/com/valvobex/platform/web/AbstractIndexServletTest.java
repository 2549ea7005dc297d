/*
 * Drives a minimal AbstractIndexServlet subclass with mock requests. A Base64 JSON credential
 * holding sessionId forwards to the index page and stores the session id, while a missing or
 * unusable credential redirects to the login servlet with a Base64 JSON "ps" parameter describing
 * where to return.
 */
package com.valvobex.platform.web;

import static org.junit.Assert.*;

import com.valvobex.platform.util.Base64;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class AbstractIndexServletTest {

	/**
	 * A web application's index servlet.
	 */
	static class IndexServlet extends AbstractIndexServlet {
		private static final long serialVersionUID = 1L;

		protected String getIndexPage() {
			return "/index.jsp";
		}

		protected String getLoginUrl() {
			return "http://login.test/auth/";
		}

		protected String getServiceCode() {
			return "CARGO";
		}
	}

	private final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/IndexServlet");
	private final MockHttpServletResponse response = new MockHttpServletResponse();

	/**
	 * Runs the servlet, asserts a redirect to the login servlet, and decodes the Base64 text after
	 * the first '=' back into the JSON it carries.
	 */
	private JSONObject redirect() throws Exception {
		new IndexServlet().service(request, response);
		String url = response.getRedirectedUrl();
		assertTrue(url.startsWith("http://login.test/auth/LoginServlet?ps="));
		return new JSONObject(new String(Base64.decode(url.substring(url.indexOf('=') + 1).getBytes("UTF-8")), "UTF-8"));
	}

	@Test
	public void credentialForwardsToTheIndexPage() throws Exception {
		request.setParameter("credential", new String(Base64.encode("{\"sessionId\":\"s-42\"}".getBytes("UTF-8"))));
		new IndexServlet().service(request, response);
		assertEquals("/index.jsp", response.getForwardedUrl());
		assertEquals("s-42", request.getAttribute("sessionId"));
		assertEquals("s-42", request.getSession().getAttribute("sessionId"));
		// With no language parameter the request gets zh_CN.
		assertEquals("zh_CN", request.getAttribute("language"));
	}

	@Test
	public void noCredentialRedirectsToLogin() throws Exception {
		request.setContextPath("/app");
		request.setServerPort(8080);
		JSONObject ps = redirect();
		// returnUrl is rebuilt from the mock's default scheme and host plus the port and request
		// URI.
		assertEquals("http://localhost:8080/app/IndexServlet", ps.getString("returnUrl"));
		assertEquals("CARGO", ps.getString("serviceCode"));
		// No language parameter means no language key in ps.
		assertFalse(ps.has("language"));
	}

	@Test
	public void badCredentialRedirectsToLogin() throws Exception {
		// JSON lacking sessionId counts as a bad credential.
		request.setParameter("credential", new String(Base64.encode("{\"user\":\"x\"}".getBytes("UTF-8"))));
		request.setParameter("language", "en_US");
		JSONObject ps = redirect();
		assertEquals("en_US", ps.getString("language"));
		assertNull(response.getForwardedUrl());
		assertNull(request.getAttribute("sessionId"));
	}
}
