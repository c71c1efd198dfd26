/*
 * Two document sides, and all() returns a new array with BACK first on each call.
 */
package document.side;

public enum Side
{

    BACK,FRONT;

    public static Side[] all()
    {
        return (new Side[] {
            BACK, FRONT
        });
    }

    private Side()
    {
    }
 }
