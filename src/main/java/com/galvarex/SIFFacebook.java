/*
 * Wraps the Facebook SDK Session for the game. The constructor runs onCreate, which keeps an
 * existing active session, or restores one from savedInstanceState, or creates a new one. It makes
 * that session active and opens it for reading if a cached token was loaded. Authentication,
 * friends list, user detail, app requests and feed posts are posted as tasks to a Handler on the
 * main looper. Queries read Session.getActiveSession() directly, and onActivityResult forwards
 * activity results to that session; the native methods carry results back.
 */
package com.galvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.Facebook;

public class SIFFacebook
{
	public SIFFacebook(Activity activity,Bundle savedInstanceState)
	{
		// onCreate runs before handler is assigned, so nothing that onCreate calls may use
		// handler.
		this.onCreate(activity, savedInstanceState);
		this.handler = new Handler(Looper.getMainLooper());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    MabLog.msg("SIFAndroidFacebook::onActivityResult(), requestCode: " +requestCode+", resultCode: "+resultCode);
	    MabLog.msg("Session: " + Session.getActiveSession());
	    // Relies on an active session being set, which onCreate ensures; if none is set this
	    // throws NullPointerException.
	    Session.getActiveSession().onActivityResult(this.activity, requestCode, resultCode, data);
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) 
	{
		this.activity = activity;
		
		// start Facebook Login
	    Session session = Session.getActiveSession();
	    // An existing active session is kept as it is, even when it is not opened; a session is
	    // restored or created only when none exists.
	    if (session == null) 
	    {        
	        if (savedInstanceState != null) 
	        {          
	        	MabLog.msg("SIFAndroidFacebook::onCreate() restoreSession");
	            session = Session.restoreSession(activity, null, statusCallback, savedInstanceState);
	        }
	        
	        // Covers both cases: no saved state, or restoreSession returning null.
	        if (session == null) 
	        {       
	        	MabLog.msg("SIFAndroidFacebook::onCreate() created new session");
	            session = new Session(activity);
	        }
	        
	        Session.setActiveSession(session);
	        
	        // Only a session in state CREATED_TOKEN_LOADED is opened automatically here;
	        // statusCallback receives its later state changes.
	        if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED))
	        {
	        	MabLog.msg("SIFAndroidFacebook::onCreate() open session for read");
	            session.openForRead(new Session.OpenRequest(activity).setCallback(statusCallback));
	        }
	    }    		
	}

	public void Authenticate(boolean show_ui) 
	{
		MabLog.msg("SIFAndroidFacebook Authenticating facebook now, show_ui: " + show_ui);
		
		// The task runs later on the main looper, so this method returns at once from any calling
		// thread.
		handler.post(new FacebookOpenSessionTask(this, show_ui));
	}
	
	public boolean IsAuthenticated() 
	{
		Session session = Session.getActiveSession();
		MabLog.msg("SIFAndroidFacebook IsAuthenticated: " + session.isOpened() );
	    // isOpened is called twice, once for the log and once for the result; with no active
	    // session this throws NullPointerException.
	    return session.isOpened();
	}
	
	public void Logout() 
	{
		Session session = Session.getActiveSession();
		MabLog.msg("SIFAndroidFacebook Logout");

		// Closes the active session and clears its stored token information; a null active session
		// throws here.
		session.closeAndClearTokenInformation();
	}
	
	public void GetFriendsList()
	{
    	handler.post(new FacebookFriendsRequestTask(this));
	}

	public void GetUserDetail()
	{
		// make request to the /me API
		handler.post(new FacebookMeRequestTask(this));
	}
	
	public void SendPlayAppRequest(String to, String title, String message)
	{
		handler.post(new FacebookRequestsDialogTask(this, to, title, message));
	}
	
	public void SendPlayAppRequests(String title, String message)
	{
		handler.post(new FacebookAppRequestsDialogTask(this, title, message));
	}

	public void PostToFeed(String picture,  String caption, String link, String name,  String description)
	{
		// The arguments are passed in a different order than they arrive: the task takes link
		// first, then picture, caption, name and description.
		handler.post(new FacebookFeedDialogTask(this, link, picture, caption, name, description));
	}

	// ----------------------------------------
    // C++ listener methods
    public native void nativeOnFacebookLogIn();
    public native void nativeOnFacebookFriendsListRecieved(String[] ids, String[] names);
    public native void nativeOnFacebookUserDetailRecieved(String user_id, String access_token);
    public native void nativeOnFacebookDialogComplete( boolean succeed );
    
    public String GetAuthenticationToken() 
    {
    	MabLog.msg("SIFAndroidFacebook::GetAuthenticationToken()");
    	
    	Session session = Session.getActiveSession();
    	// May return null if the session holds no token; a null active session throws.
    	return session.getAccessToken();
    }

    private Handler handler; 
	/**
	 * Field initialisers, including statusCallback below, run before the constructor body, so
	 * statusCallback is already set when the constructor calls onCreate.
	 */
	Activity activity = null;
	private Facebook facebook;
	private long thiz;
    // The callback for the session when it changes status.
    Session.StatusCallback statusCallback = new SessionStateCallback(this);

    Session.StatusCallback authenticatedSessionStatusCallback = new AuthenticatedSessionCallback(this);
	private static final String[] PERMISSIONS = 
		new String[] { "publish_stream" }; 

	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-credentials";

}
