/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager (Google's repository only): a vertical
 * list, which is what the stand-in RecyclerView lays out.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
