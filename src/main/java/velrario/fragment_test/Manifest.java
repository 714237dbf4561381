/*
 * Holds permission name strings as constants in a nested class, so code can refer to them by
 * field.
 */
package velrario.fragment_test;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.javapapers.android.maps.path.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE="velrario.fragment_test.permission.C2D_MESSAGE";
    }
}
