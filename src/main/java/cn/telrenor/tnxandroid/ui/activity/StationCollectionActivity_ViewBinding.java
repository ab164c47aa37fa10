/*
 * Looks up the collection RecyclerView in the activity's view tree and stores it in the activity's
 * field; unbind clears that field again and may be called only once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class StationCollectionActivity_ViewBinding implements Unbinder
{
    private StationCollectionActivity target;

    public StationCollectionActivity_ViewBinding(StationCollectionActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public StationCollectionActivity_ViewBinding(StationCollectionActivity target, View source)
    {
        this.target = target;


        target.collectionRecycler = Utils.findRequiredViewAsType(source, R.id.collection_recycler, "field 'collectionRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        StationCollectionActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.collectionRecycler = null;
    }
}
