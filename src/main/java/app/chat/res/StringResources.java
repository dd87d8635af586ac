/*
 * Two int constants, fixed at compile time and inlined into readers.
 */
package app.chat.res;

public abstract class StringResources {
    public static final int bannerQueue = 2131951616;
    public static final int carouselArticles = 2131951617;

}
