/*
 * Base servlet that admits a request when it carries a Base64-encoded JSON "credential" and
 * otherwise sends it to a login service. A valid credential's sessionId is stored on both the
 * request and the HTTP session, and the request is forwarded to the subclass's index page. A
 * missing credential, or one that fails to decode or parse, leads to forward2Auth. GET is handled
 * exactly like POST.
 */
package com.valvobex.platform.web;

import com.valvobex.platform.util.Base64;
import com.valvobex.platform.util.Detect;
import com.valvobex.platform.util.StringUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractIndexServlet extends HttpServlet {

	private static final long serialVersionUID = -4013525897015172120L;
	
	private static Logger log = LoggerFactory.getLogger(AbstractIndexServlet.class);
	
	
	public static final String DEFAULT_SESSIONID_PARAM = "sessionId";
	
	
	protected abstract String getIndexPage();
	
	protected abstract String getLoginUrl();
	
	protected abstract String getServiceCode();

	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}
	
	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		String credential = request.getParameter("credential");	
		
		// When Detect.notEmpty rejects the credential, no decoding is attempted.
		if(!Detect.notEmpty(credential)) {
			forward2Auth(request, response);
			
			return;
		}
		
		try {
			String language = request.getParameter("language");
					
			String sessionId = null;
			// The decoded bytes become a String in the platform default charset, not explicitly
			// UTF-8.
			credential = new String(Base64.decode(credential.getBytes(Charset.forName("UTF-8"))));
			JSONObject json = new JSONObject(credential);
			
			sessionId = json.getString("sessionId");
			
			request.setAttribute("sessionId", sessionId);
			request.getSession().setAttribute("sessionId", sessionId);
			// A missing language falls back to zh_CN for the index page.
			request.setAttribute("language", Detect.notEmpty(language) ? language : "zh_CN");
			
			request.getRequestDispatcher(getIndexPage()).forward(request, response);
		} catch (Throwable e) {
			// A committed response can no longer be redirected, so the failure is rethrown
			// instead.
			if (response.isCommitted()) {
				throw new ServletException(e);
			}
			forward2Auth(request, response);
		}
	}
	
	private void forward2Auth(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			String loginUrl = getLoginUrl();
			
			if(!Detect.notEmpty(loginUrl)) 
				throw new RuntimeException("login url configure invalidate");
			
			JSONObject json = new JSONObject();
			// Appending getClass().getSimpleName() puts the concrete subclass's name in the return
			// URL, not this base class's.
			json.put("returnUrl", StringUtil.getRequestURL(request) + this.getClass()
					.getSimpleName());
			json.put("serviceCode", getServiceCode());
			
			if(Detect.notEmpty(request.getParameter("language")))
				json.put("language", request.getParameter("language"));
			
			// loginUrl is joined directly to "LoginServlet", so it must end with its own path
			// separator.
			response.sendRedirect(loginUrl + "LoginServlet?ps=" + new String(Base64.encode(json.toString()
					.getBytes("UTF-8")), "UTF-8"));
		} catch(Exception ex) {
			log.error("Exception when forwarding to Auth, detail message: ", ex);
			
			// Any failure here, including a missing login URL, surfaces to the caller as an
			// unchecked exception.
			throw new RuntimeException("login exception", ex);
		}
	}

}
