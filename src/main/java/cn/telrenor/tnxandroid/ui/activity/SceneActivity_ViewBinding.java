/*
 * ButterKnife binding that sets SceneActivity's recyclerView from the scene_recycler_view id and
 * clears it on unbind. Binding fails if that view is missing or has the wrong type.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class SceneActivity_ViewBinding implements Unbinder {
  private SceneActivity target;

  public SceneActivity_ViewBinding(SceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceneActivity_ViewBinding(SceneActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scene_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Clearing target before the field makes a second unbind call throw instead of passing silently.
   */
  @Override
  public void unbind() {
    SceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
