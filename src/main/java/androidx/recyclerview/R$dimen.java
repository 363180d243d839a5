/*
 * Integer resource identifiers for three dimension resources, held as compile-time constants.
 */
package androidx.recyclerview;

public final class R$dimen {
    public static final int fastscroll_default_thickness = 2131099761;
    public static final int fastscroll_margin = 2131099762;
    public static final int fastscroll_minimum_range = 2131099763;
}
