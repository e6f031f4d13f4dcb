/*
 * Opens an update link in the system browser. openURL accepts only absolute http or https URLs
 * with a host, then picks a launcher by os.name: open on Mac OS, the rundll32 URL handler on
 * Windows, and otherwise the first browser from a fixed list that which can find. A rejected URL,
 * a missing browser or a failed launch ends the process with status -1.
 */
package com.jalnenor.barracuda.update;

import java.net.URI;
import java.net.URISyntaxException;

public class LaunchBrowser {

  /**
   * A relative path, a file scheme or an opaque URI without a host all give false.
   */
  private static boolean isWebURL(String url)
  {
	  if (url == null)
	  {
		  return false;
	  }
	  try
	  {
		  URI uri = new URI(url);
		  String scheme = uri.getScheme();
		  return scheme != null && uri.getHost() != null
				  && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
	  }
	  catch (URISyntaxException e)
	  {
		  return false;
	  }
  }

  public static void openURL(String url)
  {
	  UpdateLogger logger = UpdateLogger.getInstance();
	  String browserOS = System.getProperty("os.name");
	  logger.debug("Operating system using : "+browserOS);
	  try
	  {	 
		 if (!isWebURL(url))
		 {
			 logger.debug("URL is not an http/https web address, URL open failed");
			 throw new Exception("Unsupported URL : " + url);
		 }
		 if (browserOS.startsWith("Mac OS"))
		 {
			 Runtime rt = Runtime.getRuntime();
			 // Passing the URL as its own array element runs the command without a shell, so the
			 // URL stays a single argument.
			 String[] command = {"open", url};
			 rt = Runtime.getRuntime();
		     rt.exec( command );
		     logger.debug("Open MAC OS browser is done.");
		 } 
		 else if (browserOS.startsWith("Windows"))
		 {	    	    
		     Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
		     logger.debug("Open Windows OS browser is done.");
		 }
		 else
		 { 
			String[] browsers = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
		    String browser = null;
		    // Stops at the first name for which which exits with 0, so earlier entries in the list
		    // take precedence.
		    for (int count = 0; count < browsers.length && browser == null; count++)
		    if (Runtime.getRuntime().exec( new String[] {"which", browsers[count]}).waitFor() == 0)
		       browser = browsers[count];
		
		    if (browser == null)
		    {
		    	logger.debug("No browser found in system, URL open failed");
		        throw new Exception("Could not find web browser");
		    }
		    else
		    {    logger.debug("Browser found in system, Opening.");
		         Runtime.getRuntime().exec(new String[] {browser, url});
		    }
		 }
	 }
     catch (Exception exception)
	 {
		 logger.debug("Opening browser failed : "+exception.getMessage());
		 System.exit(-1);
	 }
  }
}
