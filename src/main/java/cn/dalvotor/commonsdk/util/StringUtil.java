/*
 * sampleEvery3 and sampleEvery7 pick every third or seventh character, at most 16; reverse returns
 * the characters in reverse order. Each returns null on an exception, such as a null argument.
 */
package cn.dalvotor.commonsdk.util;

public class StringUtil {
	
	public static String sampleEvery3(String s){
		try{
			String rt=new String();
			int len=s.length();
			for(int i=0;i<=len-1;i+=3){
				if(rt.length()>=16){
					break;
				}
				rt+=s.charAt(i);
			}
			return rt;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Repeating s four times lets short input yield more samples: a 10-character s becomes 40
	 * characters, sampled at 0, 7, …, 35, giving 6 characters.
	 */
	public static String sampleEvery7(String s){
		try{
			s=s+s+s+s;
			String rt=new String();
			int len=s.length();
			for(int i=0;i<=len-1;i+=7){
				if(rt.length()>=16){
					break;
				}
				rt+=s.charAt(i);
			}
			return rt;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public static String reverse(String s){
		try{
			String rt=new String();
			int len=s.length();for(int i=0;i<len;i++){
				rt+=s.charAt(len-1-i);
			}
			return rt;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

}
