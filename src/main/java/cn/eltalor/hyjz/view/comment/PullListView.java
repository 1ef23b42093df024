/*
 * A ListView subclass that keeps the Context it was built with and otherwise behaves as a plain
 * ListView.
 */
package cn.eltalor.hyjz.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullListView extends ListView {
    private Context context = null;
    public PullListView(Context context) {
        // Passing a null attribute set leads both constructors to the one that stores the context.
        this(context, null);
    }
    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
