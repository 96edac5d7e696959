/*
 * Holds one custom permission name, C2D_MESSAGE, as a string constant.
 */
package obnevo.barometer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "obnevo.barometer.permission.C2D_MESSAGE";
    }
}
