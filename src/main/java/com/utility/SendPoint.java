/*
 * Builds a query string from the shared static settings, an event name and up to two numeric
 * parameters, and sends it as an HTTP GET to TrackUrl on a new background thread. The settings are
 * read at each send, so UserId should be set before events go out. It also offers an MD5 hex
 * helper and a current-time string.
 */
package com.utility;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.sql.Timestamp;

public class SendPoint {
	static public String UserId = "";
	static public String Channel = "Android";
	static public String Version = "1.0.9";
	static public String AppName = "ybdld_MI_9";
	static public String TrackUrl = "https://events.tracking.example/error";
	
	/**
	 * Passes 0 for both parameters, so par1=0&par2=0 are still sent.
	 */
	static public void SendMsg(String EventName){
		SendMsg(EventName,0,0);
	}
	static public void SendMsg(String EventName,Number par1){
		SendMsg(EventName,par1,0);
	}
	
	/**
	 * Values are appended without URL encoding, and a null parameter is left out of the query.
	 */
	static void SendMsg(String EventName,Number par1,Number par2){
		String p = "app="+AppName;
		p = p+"&ver="+Version;
		p = p+"&channel="+Channel;
		p = p+"&uid="+UserId;
		p = p+"&evt="+EventName;
		if(par1!=null){
			p=p+"&par1="+par1.toString();
		}
		if(par2!=null){
			p=p+"&par2="+par2.toString();
		}
		sendHttpGet(TrackUrl,p);
        Log.e("NativeBottomActivity", "p--------:" +p);
	}
    static void sendHttpGet(final String url,final String pars){
    	
    	// Each call starts its own thread and does not wait for it, so the caller never sees the
    	// result or any failure.
    	new Thread(new Runnable() {
    	    @Override
    	    public void run() {
    	         try {
    	             URL u = new URL(url+"?"+pars);
    	             HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
    	             urlConnection.setDoOutput(false);
    	             urlConnection.setDoInput(true);
    	             urlConnection.setConnectTimeout(5000);
    	             urlConnection.setRequestMethod("GET");
    	             urlConnection.connect();
    	             Log.i("", "SDK LOG Info" + url+"?"+pars);
    	             // Reading the response code completes the request, but the code itself is
    	             // ignored.
    	             urlConnection.getResponseCode();
    	             urlConnection.disconnect();
    	         } catch (Exception e) {
    	             Log.i("", "SDK LOG Info" + e);
    	             e.printStackTrace();
    	         }
    	         
    	    }
    	}).start();
    	
    }
    static public String MD5(String sourceStr) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");

            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];

                // Java bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a
                // leading zero, so each byte gives two hex digits, for example 10 becomes "0a",
                // and the result has 32 characters.
                if (i < 0)
                    i += 256;

                if (i < 16)
                    buf.append("0");

                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    static public String getNowTimestamp() {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Gives local time as yyyy-mm-dd hh:mm:ss.fffffffff.
        return now.toString();
    }
}
