/*
 * Binds nineteen view fields of ForumParentFragment to the views with matching ids in its layout,
 * checking each against its expected widget class, such as ViewPager, XTabLayout, Banner,
 * ProgressBar or CardView. unbind sets all of them back to null. Construction needs the fragment
 * and the root view of its inflated layout, and unbind may run only once per instance.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.androidkun.xtablayout.XTabLayout;
import com.youth.banner.Banner;
import com.yy.mobile.rollingtextview.RollingTextView;

/**
 * Holds the fragment from construction until unbind, which sets it to null.
 */
public class ForumParentFragment_ViewBinding implements Unbinder {
  private ForumParentFragment target;

  public ForumParentFragment_ViewBinding(ForumParentFragment target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing id or wrong class stops binding with an
    // exception, so the fields after it stay unset.
    target.forumViewPager = Utils.findRequiredViewAsType(source, R.id.forum_parent_viewpager, "field 'forumViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.forum_tab, "field 'tabLayout'", XTabLayout.class);
    target.carUserNum = Utils.findRequiredViewAsType(source, R.id.car_user_num, "field 'carUserNum'", RollingTextView.class);
    target.addForum = Utils.findRequiredViewAsType(source, R.id.add_forum, "field 'addForum'", ImageView.class);
    // The banner field needs a Banner view under the forum_banner_parent id, and the field names
    // need not match the ids.
    target.banner = Utils.findRequiredViewAsType(source, R.id.forum_banner_parent, "field 'banner'", Banner.class);
    target.tvNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_news_count, "field 'tvNewsCount'", TextView.class);
    target.imgNews = Utils.findRequiredViewAsType(source, R.id.img_news, "field 'imgNews'", ImageView.class);
    target.newsConst = Utils.findRequiredViewAsType(source, R.id.news_const, "field 'newsConst'", ConstraintLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.pushRelative = Utils.findRequiredViewAsType(source, R.id.push_relative, "field 'pushRelative'", RelativeLayout.class);
    target.ivPushIcon = Utils.findRequiredViewAsType(source, R.id.iv_push_icon, "field 'ivPushIcon'", ImageView.class);
    target.pushProgress = Utils.findRequiredViewAsType(source, R.id.push_progress, "field 'pushProgress'", ProgressBar.class);
    target.tvPushState = Utils.findRequiredViewAsType(source, R.id.tv_push_state, "field 'tvPushState'", TextView.class);
    target.ivToRight = Utils.findRequiredViewAsType(source, R.id.iv_to_right, "field 'ivToRight'", ImageView.class);
    target.forumIcon = Utils.findRequiredViewAsType(source, R.id.forum_icon, "field 'forumIcon'", ImageView.class);
    target.pushCardView = Utils.findRequiredViewAsType(source, R.id.push_card_viwe, "field 'pushCardView'", CardView.class);
    target.douYinLogo = Utils.findRequiredViewAsType(source, R.id.dou_yin_logo, "field 'douYinLogo'", ImageView.class);
    target.douYinTitle = Utils.findRequiredViewAsType(source, R.id.dou_yin_title, "field 'douYinTitle'", TextView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForumParentFragment target = this.target;
    // Throws on a second call so that clearing twice is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    // Setting each field to null drops the fragment's references to the old view tree, so those
    // views are no longer reachable through the fragment after unbinding.
    target.forumViewPager = null;
    target.tabLayout = null;
    target.carUserNum = null;
    target.addForum = null;
    target.banner = null;
    target.tvNewsCount = null;
    target.imgNews = null;
    target.newsConst = null;
    target.ivSearch = null;
    target.pushRelative = null;
    target.ivPushIcon = null;
    target.pushProgress = null;
    target.tvPushState = null;
    target.ivToRight = null;
    target.forumIcon = null;
    target.pushCardView = null;
    target.douYinLogo = null;
    target.douYinTitle = null;
    target.ivError = null;
  }
}
