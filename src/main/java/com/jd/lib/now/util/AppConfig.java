/*
 * Sets application-wide defaults when the class is first loaded: a public base URL and partner
 * key, and a private map holding the partner entry and six log switches, all "true". It then loads
 * config.properties from the classpath once.
 */
package com.jd.lib.now.util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AppConfig
{

	public static String baseUrl = "https://app.example";
    private static Properties configProperties;
    public static String partnerKey = "partener";
    private static Map<String, String> settings = new HashMap<>();
    
    static
    {
        settings.put(partnerKey, "examplemall");
        settings.put("printLog", "true");
        settings.put("debugLog", "true");
        settings.put("viewLog", "true");
        settings.put("errorLog", "true");
        settings.put("infoLog", "true");
        settings.put("warnLog", "true");
        // The stream is closed when loading ends, whether it succeeded or not.
        try(InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("config.properties"))
        {
            // configProperties stays null when the resource is missing or loading throws; errors
            // are only printed.
            if(in != null)
            {
                configProperties = new Properties();
                configProperties.load(in);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
