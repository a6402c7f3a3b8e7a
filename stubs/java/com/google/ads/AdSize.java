/*
 * Stand-in for the AdMob 6.x SDK's ad sizes (not served). The project calls the standard banner,
 * 320x50 dp, by its obfuscated name b.
 */
package com.google.ads;

public final class AdSize
{
	public static final AdSize b = new AdSize(320, 50);

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp)
	{
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
