/*
 * Stand-in for the Tapjoy SDK's view notifier (not served). The argument is the view type; 0 is
 * the offer wall.
 */
package com.tapjoy;

public interface O
{
	void viewWillOpen(int view);

	void viewWillClose(int view);

	void viewDidOpen(int view);

	void viewDidClose(int view);
}
