/*
 * Prints a fixed version string to standard output and exits.
 */
package air.com.Legssurgery;

public class GetVersionCode {
    public static void main(String[] arg) {
        System.out.println("1.0.0");
    }
}
