/*
 * Static helpers that join two strings, or an int, into a new string.
 */
package util;

public final class TextUtil
{
	public static String concat(String s, String s1)
	{
		return s + s1;
	}
	
	/**
	 * Returns all of sb, text already in it included, and leaves both parts appended to sb.
	 */
	public static String concatTo(StringBuilder sb, String s, String s1)
	{
		return sb.append(s).append(s1).toString();
	}
	
	public static String concatInt(String s, int i)
	{
		return s + i;
	}
}
