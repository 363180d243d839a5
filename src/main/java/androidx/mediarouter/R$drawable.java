/*
 * Integer resource identifiers for two drawables, held as constants.
 */
package androidx.mediarouter;

public final class R$drawable {
    public static final int mr_group_collapse = 2131165599;
    public static final int mr_group_expand = 2131165600;
}
