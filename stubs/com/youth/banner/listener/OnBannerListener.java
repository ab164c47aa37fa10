// Stand-in for Banner 1.4's OnBannerListener (com.youth.banner:banner 1.4.x, not served; 2.x has another API): hears a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
