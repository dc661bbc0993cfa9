// Stand-in for the AIR runtime's FREObject, an ActionScript value; the project passes none.
package com.adobe.fre;

public class FREObject {
}
