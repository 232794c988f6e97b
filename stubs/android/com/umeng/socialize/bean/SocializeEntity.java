/* Stand-in for the Umeng share SDK (not available here): only the members the app calls. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
