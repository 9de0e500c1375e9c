/*
 * Runs HTTP requests on background worker threads and hands the parsed JSON results back through a
 * Handler. request() queues a stub holding the URL, optional form parameters, listener and user
 * data. Each worker in run() takes the oldest stub and sends a GET or a form-encoded POST. It
 * parses a 200 body as a JSON object or array into the stub, then posts a message whose what code
 * selects the done or error callback. The Vector queue is shared and guarded by synchronizing on
 * it, and cancel() and close() act on that same queue. Callbacks run on the thread whose Looper
 * the Handler captured when the object was built.
 */
package com.vellavik.commonsdk.utils;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 自定义http连接
 */
public class JSONHttpRequest implements Runnable
{
	/**
	 * FIFO queue shared by callers and all workers; each take happens under the list's own lock,
	 * so a stub is handed to exactly one worker.
	 */
	private Vector<JSONHttpRequestStub> mRequestList = new Vector<JSONHttpRequestStub>();
	/**
	 * Loop flag for every worker; close() clears it, and each worker exits after its current pass.
	 */
	private boolean					    mRunning     = false;
	private DefaultHttpClient		    mDefaultHttpClient ;
	private Context                     mContext      = null;
	
	/**
	 * Starts one worker on a plain DefaultHttpClient. The handler field is initialized before this
	 * body runs, so the constructor must be called on a thread with a Looper, usually the main
	 * thread, or the Handler constructor throws.
	 */
	public JSONHttpRequest(Context ctx)
	{
    	mDefaultHttpClient = new DefaultHttpClient();
		mContext      = ctx;
	    mRunning  = true;
	    new Thread(this).start();
	}
	
	/**
	 * 指定多少个线程
	 * @param poolsize
	 */
	public JSONHttpRequest(Context ctx,int poolsize)
	{
		// Workers execute at once, so the client needs a connection manager that serves several.
		mDefaultHttpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		mContext      = ctx;
	    mRunning      = true;
	    // With poolsize 3, three threads run the same run() loop and compete for the queue;
	    // poolsize 0 starts none, so requests stay queued.
	    for(int i=0;i<poolsize;i++)
	      new Thread(this).start();
	}
	
	/**
	 * 发起一个请求
	 * @param url
	 * @param params
	 * @param listener
	 * @param userdata
	 */
	public JSONHttpRequestStub request(String url, List<NameValuePair> params,JSONHttpRequestListener listener,Object userdata)
	{
	    // Null params later select GET; any non-null list, even an empty one, selects POST.
	    JSONHttpRequestStub request = new JSONHttpRequestStub();
	    request.mListener           = listener;
	    request.mURL                = url;
	    request.mUserData           = userdata;
	    request.mParams             = params;
		
		synchronized(mRequestList)
		{
		  mRequestList.add(request);
		}
		
		return request;
	}
	
	/**
	 * 取消一个请求
	 * @param stub
	 */
	public void  cancel(JSONHttpRequestStub stub)
	{
	  // Removal only succeeds while the stub is still queued; if a worker already took it, the
	  // request still runs, but clearing mListener below makes the handler skip its done or error
	  // callback.
	  synchronized(mRequestList)
	  {
	    mRequestList.removeElement(stub);
	  }
	  
	  // The cancel callback runs synchronously on the caller's thread, before the listener is
	  // dropped.
	  if(stub.mListener!=null)
		  stub.mListener.OnJSONRequestCancel(stub);
	  
	  stub.mListener = null;
	}
	
	/**
	 * 回调
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			JSONHttpRequestStub request = (JSONHttpRequestStub) msg.obj;
			// what is 1 for a 200 response, 0 for any other status and -1 when sending or parsing
			// threw; error listeners receive that code.
			if(msg.what == 1)
			{
				if(request.mListener!=null)
					request.mListener.OnJSONRequestDone(request);
			}
			else
			{
				if(request.mListener!=null)
				   request.mListener.OnJSONRequestError(request,msg.what);
			}
		}
	};
	
	/**
	 * 关闭请求管理器
	 */
	public void close()
	{
		mRunning = false;
		// Queued stubs are dropped without callbacks; requests a worker has already taken still
		// finish and report.
		mRequestList.clear();
	}
	
	public void run()
	{
		while(mRunning)
		{
		    JSONHttpRequestStub request = null;
		    synchronized(mRequestList)
		    {
		        // Acts as an if: the break takes at most one stub per pass, so the lock is
		        // released before the slow network call.
		        while(!mRequestList.isEmpty())
		        {
		    	  request = mRequestList.firstElement();
		    	  mRequestList.remove(0);
		    	  break;
		        }
		    }
		    
		    if(request!=null)
		    {
		    	try
		    	{
		    	    String urlstr = request.mURL;
		    	    HttpUriRequest httprequest = null;
		    	    if(request.mParams == null)
		    	    	httprequest = new HttpGet(urlstr);
		    	    else
		    	    {
		    	    	httprequest = new HttpPost(urlstr);
			    	    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(request.mParams, HTTP.UTF_8);
			    	    ((HttpPost)httprequest).setEntity(entity);
		    	    }
		    	    // Turns off Expect: 100-continue so POST bodies go out without waiting for an
		    	    // interim reply; the no-cache headers ask caches on the way not to serve
		    	    // stored copies.
		    	    httprequest.getParams().setBooleanParameter("http.protocol.expect-continue", false);
		    	    httprequest.addHeader("Cache-Control", "no-cache");
		    	    httprequest.addHeader("Pragma", "no-cache");
		    	    
		    	    //设置代理
		    	    HttpHost proxy = getProxy();
		    	    if(proxy!=null)
		    	    {
		    	    	// Set on this request only, so later requests on Wi-Fi go direct.
		    	    	httprequest.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		    	    	httprequest.addHeader("Accept", "*/*");
		    	    }
		    		
		    		HttpResponse response = mDefaultHttpClient.execute(httprequest);
			        if(HttpStatus.SC_OK==response.getStatusLine().getStatusCode())
			        {
			          String jsoncode = new String(EntityUtils.toByteArray(response.getEntity()),"UTF-8");
			          // nextValue() returns whatever the body starts with; a bare string or number
			          // sets neither field yet still reports success, and an empty body throws,
			          // which reports -1.
			          Object object   = (new JSONTokener(jsoncode)).nextValue();
			          if(object.getClass().equals(JSONObject.class))
			          {
			          	request.mJSONObject = (JSONObject)object;
			          }
			          else if(object.getClass().equals(JSONArray.class))
			          {
			          	request.mJSONArray  = (JSONArray)object; 
			          }
			          
			          handler.obtainMessage(1, request).sendToTarget();    		    	
			        }
			        else
			        {
			          // Consumes the body so the connection can go back to the manager before the
			          // error is reported.
			          EntityUtils.consumeQuietly(response.getEntity());
			          handler.obtainMessage(0, request).sendToTarget();
			        }
		        }
		    	catch (Exception e)
		    	{
		    		handler.obtainMessage(-1, request).sendToTarget();
		    		e.printStackTrace();
		    	}
		    }
		    else
		    {
		    	try
		    	{
		    		// Idle workers poll every 100 ms instead of waiting on a signal, so a new
		    		// request may wait up to that long.
		    		Thread.sleep(100);
		    	}
		    	catch (Exception e)
		    	{
		    		e.printStackTrace();
		    	}
		    }
		}
		// The last worker to stop closes the connections left open in the manager.
		mDefaultHttpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
	}

	/**
	 * 获取代理
	 */
	private HttpHost getProxy()
	{
		// No proxy when Wi-Fi is enabled and connected to a network. Otherwise the system default
		// proxy is used if its port is above 0.
		HttpHost proxy = null;
		WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager!=null && wifiManager.isWifiEnabled())
		{
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// A network id of -1 means Wi-Fi is on but not associated with any network, so the
			// proxy check goes on.
			if(wifiInfo!=null && wifiInfo.getNetworkId()!=-1)
			{
				return proxy;
			}
		}

		// getDefaultPort() returns -1 when no proxy is set, which leaves proxy null.
		int proxyPort = Proxy.getDefaultPort();
		if(proxyPort>0)
		{
			String proxyHost = Proxy.getDefaultHost();
			proxy  = new HttpHost(proxyHost, proxyPort);
		}
		return proxy;
	}
}
