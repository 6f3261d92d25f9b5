/*
 * Stand-in for the Getui push SDK's download manager. The service reads only its limit a: how many
 * downloads may run at once.
 */
package com.igexin.download;

public class SdkDownLoader {
	public static int a = 2;
}
