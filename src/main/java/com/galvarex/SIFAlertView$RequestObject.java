package com.galvarex;

/**
 * Arguments for one alert request. Fields a request does not set stay null.
 */
public class SIFAlertView$RequestObject {
	public String title;
	public String message;
	public String affirmative_message;
	public String accept_button;
	public String cancel_button;
	final SIFAlertView alertView;

	public SIFAlertView$RequestObject(SIFAlertView view) {
		this.alertView = view;
	}
}
