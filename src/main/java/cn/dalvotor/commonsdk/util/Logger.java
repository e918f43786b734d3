/*
 * Debug logging that renders any object, arrays element by element, and writes it at error level
 * to the tag "commonsdk" or to a given tag. Output happens only while the public static DEBUG flag
 * is true; it is true by default and any caller can change it.
 */
package cn.dalvotor.commonsdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {

    /**
     * Checked on every call, so clearing it silences both d methods.
     */
    public static boolean DEBUG=true;

	
	public static void d(Object object)
    {
		 if(DEBUG){
				StringBuilder b = new StringBuilder();
	            if (object == null)
	            {
	                b.append("null");
	            }
	            else
	            {
	                Class objectClass = object.getClass();
	                if (objectClass.isArray())
	                {
	                	// Arrays print their simple type name and their elements, so new
	                	// int[]{1,2} becomes "int[] [ 1, 2 ]"; nested arrays show their default
	                	// toString.
	                	b.append(objectClass.getSimpleName());
	                	b.append(" [ ");
	                    // Array.getLength and Array.get also work for primitive arrays, boxing
	                    // each element.
	                    final int length = Array.getLength(object);
	                    for (int i = 0;i < length;i++)
	                    {
	                        if (i != 0)
	                        {
	                            b.append(", ");
	                        }
	                        b.append(Array.get(object, i));
	                    }
	                    b.append(" ]");
	                }
	                else
	                {
	                    b.append("" + object); // use the object's toString() 
	                }
	            }
		        // Error level is used for every message, so output shows even when lower levels
		        // are filtered.
		        Log.e("commonsdk",b.toString());
		 }
    }
	
	 /**
	  * Same formatting as d(Object), but it writes to the caller's tag, which comes as the second
	  * argument.
	  */
	 public static void d(Object object,String tag)
	    {  
		  if(DEBUG){
	            StringBuilder b = new StringBuilder();
	            if (object == null)
	            {
	                b.append("null");
	            }
	            else
	            {
	                Class objectClass = object.getClass();
	                if (objectClass.isArray())
	                {
	                	b.append(objectClass.getSimpleName());
	                	b.append(" [ ");
	                    final int length = Array.getLength(object);
	                    for (int i = 0;i < length;i++)
	                    {
	                        if (i != 0)
	                        {
	                            b.append(", ");
	                        }
	                        b.append(Array.get(object, i));
	                    }
	                    b.append(" ]");
	                }
	                else
	                {
	                    b.append("" + object); // use the object's toString() 
	                }
	            }
		        Log.e(tag, b.toString());
		  }
	    }
	 
}
