/*
 * Maps a side code to a rotation in degrees: 1 gives 90, 2 gives -90, and 0 or any other value
 * gives 0.
 */
package document.side;

public abstract class RotationAngles {

    public static int toAngle(int side) {
        switch (side) {
            case 0:
            default:
                return 0;
            case 1:
                return 90;
            case 2:
                return -90;
        }

    }
}
