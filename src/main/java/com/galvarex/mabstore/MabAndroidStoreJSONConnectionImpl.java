/*
 * Fetches a URL with an HTTP GET and returns the response body as UTF-8 bytes. The body is read
 * line by line and the lines are joined without their breaks, so a multi-line response comes back
 * as a single line.
 */
package com.galvarex.mabstore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class MabAndroidStoreJSONConnectionImpl 
{
	private static final String TAG = "MabAndroidStoreJSONConnectionImpl";
	
	@SneakyThrows
	public byte[] RequestObjects(String url)
	{		 	
		BufferedReader in = null;
		
		try
		{
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "android");
			
			HttpGet request = new HttpGet();
			HttpResponse response;
			request.setHeader("Content-Type", "text/plain; charset=utf-8");
			// new URI throws on a malformed url before any request is sent.
			request.setURI(new URI(url));
			response = client.execute(request);
			in = new BufferedReader (new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			while ((line = in.readLine()) != null)
			{
				// readLine drops the line terminators; example: a body with the two lines a and b
				// comes back as ab.
				sb.append(line);
			}
			in.close();
			
			return sb.toString().getBytes("utf-8");
		}
		finally
		{
			// Closes the reader on every exception path; a failure to close here is swallowed.
			if (in != null)
	        {
	            try 
	            {
	                in.close();
	            }
	            catch (IOException e) 
	            {
	                e.toString();
	            }
	        }
		}		
	}
}
