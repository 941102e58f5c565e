/*
 * Holds a width and height picked by a state code: state 2 gives 30 by 20, and any other value
 * gives 20 by 20.
 */
package unnamed;

import java.io.Serializable;

public final class Dimensions implements Serializable
{
    public int width;
    public int height;

    public Dimensions(int state)
    {
        switch(state) {
            case 2:  width = 30; height = 20; return;
            case 1: default: case 3: case 4:
                width = 20; height= 20; return;

        }
    }
}
