/*
 * Integer resource identifiers for four string resources, each held as a compile-time constant.
 */
package androidx.mediarouter;

public final class R$string {
    public static final int mr_controller_collapse_group = 2131558699;
    public static final int mr_controller_expand_group = 2131558701;
    public static final int mr_system_route_name = 2131558711;
    public static final int mr_user_route_category_name = 2131558712;
}
