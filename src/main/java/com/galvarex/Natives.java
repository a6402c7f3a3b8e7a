/*
 * Groups static helpers that report device and system facts, forward typed stored-value reads and
 * writes by name to SIFStoredValues, and act on the current MabActivity. Most activity actions do
 * nothing when no activity instance exists. The device identifier is a SHA-1 hex string of the
 * Android ID, falling back to the build fingerprint.
 */
package com.galvarex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Locale;

public class Natives
{
    /**
     * Fixed 16-slot layout, so callers depend on each index. Slots 8 and 10 stay null without an
     * activity, slot 9 is derived from slot 10, and slot 15 is always "0".
     */
    private static String[] GetSystemInformation()
    {
    	String[] str_array = new String[16];
    	str_array[0] = System.getProperty("os.version"); // OS version
    	str_array[1] = android.os.Build.VERSION.INCREMENTAL; // Device Firmware Version
    	str_array[2] = String.valueOf(android.os.Build.VERSION.SDK_INT); // API Level aka SDK
    	str_array[3] = android.os.Build.DEVICE; // DEVICE
    	str_array[4] = android.os.Build.MODEL; // MODEL
    	str_array[5] = android.os.Build.FINGERPRINT; // ID
    	str_array[6] = Locale.getDefault().getCountry(); // COUNTRY
    	// Local time at the moment of the call, for example "05-03-2021 14:07".
    	str_array[7] = DateFormat.format("dd-MM-yyyy HH:mm", new java.util.Date()).toString(); // TIME
    	if(MabActivity.getInstance() != null)
    	{
	    	try
	    	{
	    		// Version name of this app's own package. It falls back to "0.0.0" when the
	    		// package lookup fails.
	    		str_array[8] = MabActivity.getInstance().getBaseContext().getPackageManager().getPackageInfo(MabActivity.getInstance().getBaseContext().getPackageName(), 0).versionName;
	    	}
	    	catch(PackageManager.NameNotFoundException e)
	    	{
	    		str_array[8] = "0.0.0";
	    	}
	    	str_array[10] = Settings.Secure.getString(MabActivity.getInstance().getBaseContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    	}
    	
    	// When slot 10 is null, GetDeviceOdin1 returns the build fingerprint, so slots 9 and 5
    	// then hold the same value.
    	str_array[9]  = GetDeviceOdin1(str_array[10]);
    	str_array[11] = android.os.Build.MANUFACTURER; // MANUFACTURER
    	str_array[12] = android.os.Build.BRAND; // BRAND
    	str_array[13] = android.os.Build.HARDWARE; // Hardware
    	str_array[14] = android.os.Build.TAGS; // tags
    	str_array[15] = String.valueOf(0);
    	
    	// Trims surrounding whitespace from each non-null slot.
    	for(int i=0;i<16;++i)
    	{
    		if(str_array[i] != null && str_array[i] != "")
    		{
    			str_array[i] = str_array[i].trim();
    		}
    	}
    	
    	return str_array;
    }

    private static double GetUptimeSeconds()
    {
        // Time since boot, excluding deep sleep, in seconds. For example, 12345 ms gives 12.345.
        return android.os.SystemClock.uptimeMillis() * 1.0 / 1000.000;
    }

    /**
     * The stored-value accessors below delegate by name to SIFStoredValues, one pair per type.
     */
    private static int GetStoredInt(String Name)
    {
        return SIFStoredValues.GetStoredInt(Name);
    }

    private static void SetStoredInt(String Name, int Value)
    {
        SIFStoredValues.SetStoredInt(Name, Value);
    }

    private static float GetStoredFloat(String Name)
    {
        return SIFStoredValues.GetStoredFloat(Name);
    }

    private static void SetStoredFloat(String Name, float Value)
    {
        SIFStoredValues.SetStoredFloat(Name, Value);
    }

    private static boolean GetStoredBool(String Name)
    {
        return SIFStoredValues.GetStoredBool(Name);
    }

    private static void SetStoredBool(String Name, boolean Value)
    {
        SIFStoredValues.SetStoredBool(Name, Value);
    }

    private static String GetStoredString(String Name)
    {
        return SIFStoredValues.GetStoredString(Name);
    }

    private static void SetStoredString(String Name, String Value)
    {
        SIFStoredValues.SetStoredString(Name, Value);
    }
    
    private static long GetStoredLongLong(String Name)
    {
        return SIFStoredValues.GetStoredLongLong(Name);
    }

    private static void SetStoredLongLong(String Name, long Value)
    {
        SIFStoredValues.SetStoredLongLong(Name, Value);
    }

    private static void RemoveStoredValue(String Name)
    {
        SIFStoredValues.RemoveStoredValue(Name);
    }

    private static void BackupStoredValues()
    {
        SIFStoredValues.Backup();
    }

    static private String GetDefaultLocale()
    {
        // Language code of the default locale, such as "en", not the country code.
        return Locale.getDefault().getLanguage();
    }
    
    static private void QuitApp()
    {
		MabActivity.getInstance().quitApp();
    }
    
    static private void DisplayLoadingWheel(boolean show, float timeout)
    {
    	if(MabActivity.getInstance() != null)
    	{
    		MabActivity.getInstance().displayLoadingWheel(show, timeout);
    	}
    }
    
    static private void KeepScreenOn(boolean keep_on)
    {
    	if(MabActivity.getInstance() != null)
    	{
    		MabActivity.getInstance().keepScreenOn(keep_on);
    	}
    }
    
    static private boolean RequestAudioFocus()
    {
    	AudioManager aManager = (AudioManager)MabActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
    	// Requests permanent focus on the music stream with the activity's shared listener. It
    	// returns true only when the request was granted.
    	int result = aManager.requestAudioFocus(MabActivity.audio_listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    	return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
    }
    
    static private void OpenURL(String url)
    {
    	if(MabActivity.getInstance() != null)
    	{
			Intent webIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse(url));
			MabActivity.getInstance().startActivity(webIntent);
    	}
    }
    
    static private void OpenUpgradeURL()
    {
    	if(MabActivity.getInstance() != null)
    	{
    		// A null or empty upgradeURL leaves the call without effect.
    		if(MabActivity.upgradeURL != null && MabActivity.upgradeURL.length() > 0)
    		{
				Intent webIntent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse(MabActivity.upgradeURL));
				MabActivity.getInstance().startActivity(webIntent);
    		}  		
    	}
    }
    
    static private boolean IsTablet()
    {
    	if(MabActivity.getInstance() != null)
    	{
    		// Masks out the size bucket from the screen layout bits. Large and extra-large screens
    		// count as tablets.
    		int deviceSize = (MabActivity.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
    		MabLog.msg("Natives::IsTablet() - deviceSize: " + deviceSize + " Configuration.SCREENLAYOUT_SIZE_LARGE: " + Configuration.SCREENLAYOUT_SIZE_LARGE);
    		boolean isTablet = deviceSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    		
    		if(isTablet == true)
    		{
    			DisplayMetrics metrics = MabActivity.getInstance().getResources().getDisplayMetrics();
    			MabLog.msg("Natives::IsTablet() - DisplayMetrics.densityDpi: " + metrics.densityDpi);
    			// A large screen at low density is still treated as a phone.
    			if(metrics.densityDpi <= DisplayMetrics.DENSITY_LOW)
    			{
    				isTablet = false;
    			}    	
    		}

    		MabLog.msg("Natives::IsTablet() - isTablet: " + isTablet);
    		return isTablet;
    	}
    	// Without an activity there are no resources to inspect, so the result is false.
    	MabLog.msg("Natives::IsTablet() - called before MabActivity instanciated");
    	return false;
    }
    
    static private boolean IsLowMemory()
    {
    	String result = "0";
    	// Reads only the first line of /proc/meminfo and strips the label and unit, leaving the
    	// number of kilobytes. The file is closed by try-with-resources.
    	try (RandomAccessFile is = new RandomAccessFile("/proc/meminfo", "r"))
    	{

    		String str = is.readLine();
    		MabLog.msg("Natives::IsLowMemory() - " + str);
    		//MemTotal:         380920 kB
    		// ^^        this stuff      ^^
    		str = str.replace("MemTotal:", "");
    		str = str.replace("kB", "");
    		str = str.trim();
    		result = str;
    	} 
    	catch(IOException e)
    	{ 
    		// On a read failure, result stays "0", which later counts as low memory.
    		e.printStackTrace(); 
    	}
    	
    	int memory = 0;	
    	
    	try
    	{
    		memory = Integer.parseInt(result);
    	}
    	catch(NumberFormatException e)
    	{
    		MabLog.msg("Natives::IsLowMemory() - error parsing: " + result + " switching to low_memory");
    		// An unparsable value becomes zero, so the device is reported as low memory.
    		memory = 0;
    	}
    	
    	boolean is_low_memory = false;
    	// The threshold is in kilobytes. For example, 380920 is below it and returns true, while
    	// 1800000 returns false.
    	if(memory < 900000) // if we have less then 900Megs call it low memory
    	{
    		is_low_memory = true;
    	}
    	MabLog.msg("Natives::IsLowMemory() - is_low_memory: " + is_low_memory);
    	return is_low_memory;  	
    }
    
    private static String GetDeviceOdin1(String id)
    {
    	// Hashes a present ID. A null ID falls back to the build fingerprint.
    	if(id != null && id != "")
    	{
    		return SHA1(id);
    	}
    	return android.os.Build.FINGERPRINT;
    }
    
    private final static String SHA1_ALGORITHM = "SHA-1";
    private final static String CHAR_SET = "iso-8859-1";
    /**
     * Returns 40 lowercase hex digits for the 20-byte digest. If the digest or encoding fails, it
     * returns the input string unchanged.
     */
    private static String SHA1(String str)
    {
	    try 
	    {
	    	MessageDigest md = MessageDigest.getInstance(SHA1_ALGORITHM); // hashing algo is SHA1
	    	// ISO-8859-1 encodes each character as one byte, so str.length() covers the whole byte
	    	// array.
	    	md.update(str.getBytes(CHAR_SET), 0, str.length());
	    	byte byteData[] = md.digest();
	 
	    	str = convertToHex(byteData);
	    }
	    catch (Exception e) 
	    {
	    	MabLog.msg("Error generating generating SHA-1"+e.toString());
	    }
	    
	    return (str);
    }
    
	/**
	 * Writes each byte as two lowercase hex digits, high nibble first.
	 */
	private static String convertToHex(byte[] data) 
	{
	    StringBuffer buf = new StringBuffer();
	    for (int i = 0; i < data.length; i++) 
	    { 
	    	// The mask keeps only the high nibble even for negative bytes. For example, byte 0xA5
	    	// (-91) gives 0xA here and 0x5 next, producing "a5".
	    	int halfbyte = (data[i] >>> 4) & 0x0F;
	        int two_halfs = 0;
	        // Runs exactly twice per byte: once for the high nibble and once for the low nibble.
	        do
	        { 
	            if ((0 <= halfbyte) && (halfbyte <= 9)) 
	                buf.append((char) ('0' + halfbyte));
	            else 
	                buf.append((char) ('a' + (halfbyte - 10)));
	            halfbyte = data[i] & 0x0F;
	        } while(two_halfs++ < 1);
	    } 
	    return buf.toString();
	}
}
