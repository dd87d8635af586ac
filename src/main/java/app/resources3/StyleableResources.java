/*
 * An int array for Pi2NavigationBar, and two index constants pointing into it.
 */
package app.resources3;

public abstract class StyleableResources {

    public static final int[] Pi2NavigationBar =
    {2130969730, 2130969731};
    /**
     * Index 0 selects the array's first value and 1 its second; reordering the array means
     * changing these too.
     */
    public static final int Pi2NavigationBar_pi2BackButtonIcon = 0;
    public static final int Pi2NavigationBar_pi2CancelButtonIcon = 1;
}
