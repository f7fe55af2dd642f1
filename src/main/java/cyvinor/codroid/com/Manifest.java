/*
 * Holds the app-specific permission name as a constant string for code that refers to it.
 */
package cyvinor.codroid.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "cyvinor.codroid.com.permission.C2D_MESSAGE";
    }
}
