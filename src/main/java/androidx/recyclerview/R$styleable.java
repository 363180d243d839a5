/*
 * Groups the attribute identifiers of one styleable set into an array and gives each attribute its
 * index within that array, so code reading styled attributes can look values up by position.
 */
package androidx.recyclerview;

public final class R$styleable {
    public static final int[] RecyclerView;
    public static final int RecyclerView_android_descendantFocusability;
    public static final int RecyclerView_android_orientation;
    public static final int RecyclerView_fastScrollEnabled;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable;
    public static final int RecyclerView_layoutManager;
    public static final int RecyclerView_reverseLayout;
    public static final int RecyclerView_spanCount;
    public static final int RecyclerView_stackFromEnd;

    static {
        // The order of this array fixes every index constant below. Inserting or reordering an
        // entry shifts positions, so the constants must change with it; for example, spanCount = 9
        // names the tenth entry.
        RecyclerView = new int[]{16842948, 16842993, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903306, 2130903445, 2130903478, 2130903484};
        // The indexes do not follow declaration order: orientation is 0 and descendantFocusability
        // is 1, matching their places in the array.
        RecyclerView_android_descendantFocusability = 1;
        RecyclerView_android_orientation = 0;
        RecyclerView_fastScrollEnabled = 2;
        RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        RecyclerView_fastScrollVerticalThumbDrawable = 5;
        RecyclerView_fastScrollVerticalTrackDrawable = 6;
        RecyclerView_layoutManager = 7;
        RecyclerView_reverseLayout = 8;
        RecyclerView_spanCount = 9;
        RecyclerView_stackFromEnd = 10;
    }
}
