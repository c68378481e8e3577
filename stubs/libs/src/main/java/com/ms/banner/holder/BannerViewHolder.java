// Stand-in for com.ms.banner.holder.BannerViewHolder of the wenchaosong Banner library (not served by
// any registry here). Builds the view of one banner page from its data.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
